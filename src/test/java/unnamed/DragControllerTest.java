/*
 * Robolectric tests of home-screen drag and drop. Each test installs Mail, Maps and Notes, starts
 * the launcher and sends synthetic MotionEvents to the window's decor view, with idle pauses so
 * long-press timeouts, reorder previews and drop animations can run. touch keeps one downTime per
 * gesture, and pressAndMove, drag and dropOnDeleteZone build whole gestures from it. The tests
 * then check the drag controller, view parents and cells, visibility, toasts and the rows that
 * ItemDeleter queries read from the launcher database, so on-screen and stored places can be
 * compared. makeFolder and restMailBelowTheRow set up the shared starting states for several
 * tests.
 */
package unnamed;

import static com.qihoo360.launcher.plugin.iphone.LauncherStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.AddScreen;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Drag and drop on the home screen, from a long press on the started Launcher to the drop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragControllerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private Launcher launcher;
    /**
     * Set only by ACTION_DOWN and reused by the moves and the up that follow, so all events of a
     * gesture carry the same down time.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        LauncherStart.installApp("com.example.maps", "Maps");
        LauncherStart.installApp("com.example.notes", "Notes");
        launcher = LauncherStart.startLauncher();
    }

    private List<View> screenItems() {
        List<View> views = new ArrayList<View>();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            // Each workspace child is read as a screen; only its direct children are collected, so
            // items inside folders are not counted.
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                views.add(screen.getChildAt(j));
            }
        }
        return views;
    }

    private View screenItem(String title) {
        // The tests treat a null result as the item no longer being on any screen.
        return LauncherStart.findItem(launcher, title);
    }

    private View dockItem(String title) {
        WorkspaceDockbar dock = launcher.getDock();
        for (int i = 0; i < dock.getChildCount(); i++) {
            // Every dock child is cast to TextView and matched on its text; null means no dock
            // child carries that title.
            if (title.contentEquals(((TextView) dock.getChildAt(i)).getText())) {
                return dock.getChildAt(i);
            }
        }
        return null;
    }

    private static int[] center(View v) {
        int[] p = new int[2];
        v.getLocationOnScreen(p);
        // Screen coordinates, as the touches need: a view at (40, 100) sized 80 x 90 gives (80,
        // 145).
        p[0] += v.getWidth() / 2;
        p[1] += v.getHeight() / 2;
        return p;
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event comes from the MotionEvent pool, so it is returned once dispatched.
        event.recycle();
    }

    /** Presses v until its long press lifts it, then moves the finger to x, y in steps of ms. */
    private void pressAndMove(View v, int x, int y, long ms) {
        int[] from = center(v);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Holding past the long-press timeout, plus a 100 ms margin, lets the long press lift the
        // item before any move.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps with integer division, ending exactly on x, y: from y 300 to y 800
            // the finger passes 350, 400, up to 800.
            touch(MotionEvent.ACTION_MOVE, from[0] + (x - from[0]) * i / 10, from[1] + (y - from[1]) * i / 10);
            idle(ms);
        }
    }

    /** Drags v to x, y, rests there for rest ms and lifts the finger. */
    private void drag(View v, int x, int y, long rest) {
        pressAndMove(v, x, y, 30);
        idle(rest);
        touch(MotionEvent.ACTION_UP, x, y);
        // One second for the drop animation and the save to finish before the caller asserts.
        idle(1000);
    }

    @Test
    public void longPressLiftsTheItemAndItsDropReordersTheScreen() {
        View mail = screenItem("Mail");
        int[] below = center(mail);
        // 500 px below Mail, which the test uses as a free area on the same screen.
        below[1] += 500;
        View deleteZone = launcher.findViewById(R.id.delete_zone);

        pressAndMove(mail, below[0], below[1], 30);
        DragController controller = launcher.getDragController();
        assertTrue(controller.isDragging());
        // While dragging, the floating copy lives in the drag layer and the delete zone is shown.
        assertEquals(launcher.getDragLayer(), controller.getDragView().getParent());
        assertEquals(View.VISIBLE, deleteZone.getVisibility());
        idle(500);
        touch(MotionEvent.ACTION_UP, below[0], below[1]);
        idle(1000);

        assertFalse(controller.isDragging());
        assertNull(controller.getDragView());
        assertEquals(View.GONE, deleteZone.getVisibility());
        DockItem item = (DockItem) mail.getTag();
        DockItem notes = (DockItem) screenItem("Notes").getTag();
        // Cells are ordered row by row as cellY * 10 + cellX, given rows narrower than ten cells:
        // Notes at (2, 0) gives 2 and Mail at (0, 1) gives 10, so Mail now comes after Notes.
        assertTrue(item.cellY * 10 + item.cellX > notes.cellY * 10 + notes.cellX);
    }

    /**
     * Native graphics make the drawn bitmap hold real pixels, which getPixel reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLiftedItemsCellIsDrawnEmptyUntilTheDrop() {
        // The last item of the first screen: no other item slides into its cell.
        ViewGroup screen = (ViewGroup) launcher.getWorkspace().getChildAt(0);
        View last = screen.getChildAt(0);
        for (int i = 1; i < screen.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) screen.getChildAt(i).getLayoutParams();
            CellLayout.LayoutParams lastLp = (CellLayout.LayoutParams) last.getLayoutParams();
            // Same row-by-row order as above, keeping the item with the highest key.
            if (lp.cellY * 10 + lp.cellX > lastLp.cellY * 10 + lastLp.cellX) {
                last = screen.getChildAt(i);
            }
        }
        int[] at = new int[2];
        // Window coordinates, to match the bitmap drawn from the decor view; center still gives
        // screen coordinates for the touches.
        last.getLocationInWindow(at);
        int[] from = center(last);

        pressAndMove(last, from[0], from[1] + 500, 30);
        Bitmap window = LauncherStart.draw(launcher.getWindow().getDecorView());
        for (int x = at[0]; x < at[0] + last.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + last.getHeight(); y++) {
                // Every pixel of the item's old rectangle shows only the wallpaper colour while
                // the item is lifted.
                assertEquals(LauncherStart.WALLPAPER, window.getPixel(x, y));
            }
        }
        touch(MotionEvent.ACTION_UP, from[0], from[1] + 500);
        idle(1000);
        assertEquals(View.VISIBLE, last.getVisibility());
    }

    @Test
    public void inEditModeAShortPressLiftsTheItem() {
        int[] mail = center(screenItem("Mail"));
        touch(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
        // 200 ms is shorter than the long-press timeout, so outside edit mode nothing is lifted.
        idle(200);
        assertFalse(launcher.getDragController().isDragging());
        touch(MotionEvent.ACTION_UP, mail[0], mail[1]);
        idle(500);

        launcher.getWorkspace().setMode(1);
        idle(1000);
        // The edit mode shows the screens zoomed out.
        mail = center(screenItem("Mail"));
        // Maps the point to where the zoomed-out screen shows Mail, so the touch lands on it.
        launcher.getWorkspace().scalePoint(mail);
        touch(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
        idle(200);
        // In edit mode the same 200 ms press is enough to start the drag.
        assertTrue(launcher.getDragController().isDragging());
        touch(MotionEvent.ACTION_UP, mail[0], mail[1]);
        idle(1000);
        assertFalse(launcher.getDragController().isDragging());
    }

    @Test
    public void restingAtTheScreenEdgeCarriesTheItemToTheNextScreen() {
        Workspace workspace = launcher.getWorkspace();
        // The move needs a screen to the right of the first.
        while (workspace.getChildCount() < 2) {
            workspace.addScreenAtEnd();
        }
        View mail = screenItem("Mail");
        // 2 px inside the right edge of the display.
        int edge = launcher.getResources().getDisplayMetrics().widthPixels - 2;
        int y = center(mail)[1] + 300;

        // Resting 800 ms at the edge is expected to scroll the workspace one screen on.
        drag(mail, edge, y, 800);
        // Waits for the scroll to finish before the current screen is read.
        LauncherStart.settle(workspace);

        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(1, ((DockItem) mail.getTag()).screen);
        assertEquals(workspace.getChildAt(1), screenItem("Mail").getParent());
    }

    @Test
    public void itemsMoveBetweenTheDockAndTheScreens() {
        WorkspaceDockbar dock = launcher.getDock();
        int full = dock.getChildCount();
        View phone = dock.getChildAt(0);
        String phoneTitle = ((TextView) phone).getText().toString();
        int[] free = center(screenItem("Mail"));

        // The first dock child goes 400 px below Mail, onto a free spot of the screen.
        drag(phone, free[0], free[1] + 400, 300);
        View moved = screenItem(phoneTitle);
        assertNotNull(moved);
        assertEquals(View.VISIBLE, moved.getVisibility());
        // -100 is the container value the test expects for items on the screens.
        assertEquals(-100L, ((DockItem) moved.getTag()).container);
        assertEquals(full - 1, dock.getChildCount());

        // The dock now has one free place, so it takes Mail.
        drag(screenItem("Mail"), center(dock)[0], center(dock)[1], 300);
        assertNotNull(dockItem("Mail"));
        assertEquals(WorkspaceDockbar.CONTAINER_DOCK, ((DockItem) dockItem("Mail").getTag()).container);
        assertNull(screenItem("Mail"));

        // The dock is back to its full count, so it refuses Maps, shows the toast and Maps stays
        // on the screen.
        drag(screenItem("Maps"), center(dock)[0], center(dock)[1], 300);
        assertEquals(launcher.getString(R.string.dockbar_not_acceptable), ShadowToast.getTextOfLatestToast());
        assertNotNull(screenItem("Maps"));
    }

    @Test
    public void anItemDroppedOnTheDockAtThePlaceOfItsOwnColumnIsStoredInTheDock() {
        WorkspaceDockbar dock = launcher.getDock();
        int[] free = center(screenItem("Mail"));
        // Empties a dock place first so the dock has room for Mail.
        drag(dock.getChildAt(0), free[0], free[1] + 400, 300);
        DockItem mail = (DockItem) screenItem("Mail").getTag();
        int[] place = new int[2];
        dock.getLocationOnScreen(place);
        // Aims at Mail's own column: 2 px right of the left edge of the dock child at index cellX,
        // or 2 px left of the dock's right end when cellX is past the last child. With cellX 1 and
        // three children it is child 1's left edge plus 2.
        place[0] += mail.cellX < dock.getChildCount() ? dock.getChildAt(mail.cellX).getLeft() + 2 : dock.getWidth() - 2;

        drag(screenItem("Mail"), place[0], center(dock)[1], 300);

        assertEquals(WorkspaceDockbar.CONTAINER_DOCK, mail.container);
        // Checks the stored row as well as the in-memory item.
        assertEquals(WorkspaceDockbar.CONTAINER_DOCK, stored(mail, "container"));
    }

    @Test
    public void restingOnAnIconMakesAFolderAndAnotherItemDropsIntoIt() {
        UserFolderIcon folder = makeFolder();
        assertNotNull(folder);
        assertEquals(2, folder.getItemCount());
        assertNull(screenItem("Notes"));
        assertNull(screenItem("Maps"));
        // The flow of the screen goes round the folder: no two items share a cell.
        CellLayout screen = (CellLayout) folder.getParent();
        Set<Integer> cells = new HashSet<Integer>();
        for (int i = 0; i < screen.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) screen.getChildAt(i).getLayoutParams();
            // Set.add returns false on a repeated cell index, which fails the assert.
            assertTrue(cells.add(screen.cellIndex(new int[] {lp.cellX, lp.cellY})));
        }

        int[] at = center(folder);
        // A 600 ms rest on the folder drops Mail into it instead of moving it beside it.
        drag(screenItem("Mail"), at[0], at[1], 600);
        assertEquals(3, folder.getItemCount());
        assertNull(screenItem("Mail"));
    }

    @Test
    public void anItemDroppedOnTheTopOfAFolderOfTheFirstRowGoesIntoIt() {
        UserFolderIcon folder = makeFolder();
        int[] at = center(folder);
        int[] top = new int[2];
        folder.getLocationOnScreen(top);
        // The finger rests 20 px below the folder's top edge, not at its centre, and only for 100
        // ms.
        drag(screenItem("Mail"), at[0], top[1] + 20, 100);
        assertEquals(3, folder.getItemCount());
        assertNull(screenItem("Mail"));
    }

    /**
     * Rests Notes on Maps until they make a folder, which opens (hiding the status bar for the
     * delete zone changes no configuration, so it stays open) and is closed; returns its icon.
     */
    private UserFolderIcon makeFolder() {
        int[] maps = center(screenItem("Maps"));
        drag(screenItem("Notes"), maps[0], maps[1], 600);
        // A new folder opens at once; Back closes it before the icon is looked for.
        assertNotNull(launcher.folderManager.getOpenFolder());
        launcher.onBackPressed();
        idle(1000);
        for (View v : screenItems()) {
            if (v instanceof UserFolderIcon) {
                return (UserFolderIcon) v;
            }
        }
        // Reached only when no screen holds a folder icon.
        return null;
    }

    /** Drags v onto the delete zone, rests there and lifts the finger. */
    private void dropOnDeleteZone(View v) {
        int[] from = center(v);
        // Lifts the item with a 100 px move up, then the loop slides it to the zone.
        pressAndMove(v, from[0], from[1] - 100, 30);
        idle(300);
        int[] zone = center(launcher.findViewById(R.id.delete_zone));
        for (int i = 1; i <= 10; i++) {
            // The x jumps to the zone's at the first step while y closes in over ten steps: from y
            // 600 to a zone at y 40, y runs 500 - 46 * i.
            touch(MotionEvent.ACTION_MOVE, zone[0], from[1] - 100 + (zone[1] - from[1] + 100) * i / 10);
            idle(40);
        }
        idle(300);
        touch(MotionEvent.ACTION_UP, zone[0], zone[1]);
        idle(1000);
    }

    @Test
    public void theDeleteZoneRefusesAFolderWithAppsAndACustomShortcutWhichStay() {
        View folder = makeFolder();
        dropOnDeleteZone(folder);
        assertEquals(launcher.getString(R.string.folder_del_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(screenItems().contains(folder));
        // The refused folder stays in the model as well as on the screen.
        assertTrue(launcher.model.getWorkspaceItems().contains(folder.getTag()));

        View phone = launcher.getDock().getChildAt(0);
        // The dock's first item is a custom shortcut, which the delete zone also refuses.
        dropOnDeleteZone(phone);
        assertEquals(launcher.getString(R.string.delete_zone_custom_shortcut_icon_delete_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(launcher.getDock(), phone.getParent());
        assertEquals(View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void aDockItemDroppedOnAFolderOfTheDockLeavesTheRow() throws Exception {
        WorkspaceDockbar dock = launcher.getDock();
        int[] free = center(screenItem("Mail"));
        // Moves Contacts out of the dock to make room for a folder there.
        drag(dockItem("Contacts"), free[0], free[1] + 500, 300);
        // Drops the new folder 10 px inside the dock's right end, where it is expected as dock
        // child 3.
        drag(makeFolder(), center(dock)[0] + dock.getWidth() / 2 - 10, center(dock)[1], 300);
        UserFolderIcon folder = (UserFolderIcon) dock.getChildAt(3);
        int[] at = center(folder);

        // Only a 100 ms rest on the folder is needed for Phone to go into it.
        drag(dockItem("Phone"), at[0], at[1], 100);

        assertNull(dockItem("Phone"));
        assertEquals(3, folder.getItemCount());
        // A restarted launcher reads the dock from the database: Phone's place is gone, so the
        // folder moves up to index 2 with its three items.
        WorkspaceDockbar restarted = LauncherStart.startLauncher().getDock();
        assertEquals(3, restarted.getChildCount());
        assertEquals(3, ((UserFolderIcon) restarted.getChildAt(2)).getItemCount());
    }

    @Test
    public void anInstallDuringADragCallsItOffAndTheItemShowsOnce() throws Exception {
        View mail = screenItem("Mail");
        // Mail's stored place before the drag, to check that the called-off drag changed nothing.
        String cell = stored(mail);
        int[] below = center(mail);
        below[1] += 500;
        pressAndMove(mail, below[0], below[1], 30);
        LauncherStart.installApp("com.example.game", "Game");
        // The install arrives while Mail is still lifted; the test waits for the reload before
        // lifting the finger.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        LauncherStart.waitForLoad(launcher);
        touch(MotionEvent.ACTION_UP, below[0], below[1]);
        idle(1000);

        int shown = 0;
        for (View v : screenItems()) {
            // Counts views whose tag is the very same object as Mail's, so a duplicate view for
            // Mail would make this 2.
            shown += v.getTag() == mail.getTag() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(cell, stored(screenItem("Mail")));
    }

    @Test
    public void anAppFlungUpwardIsThrownIntoTheDeleteZone() {
        View mail = screenItem("Mail");
        int[] from = center(mail);
        int y = from[1] + 600;
        pressAndMove(mail, from[0], y, 30);
        idle(300);

        // Four 60 px steps, 10 ms apart, upward: fast enough to count as a fling.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, from[0], y - 60 * i);
            idle(10);
        }
        touch(MotionEvent.ACTION_UP, from[0], y - 240);
        assertFalse(launcher.getDragController().isDragging());
        // Right after the up the drag is over but the thrown copy is still attached while it
        // animates into the zone.
        assertNotNull(launcher.getDragController().getDragView().getParent());
        idle(1000);

        assertFalse(screenItems().contains(mail));
        // After the animation Mail is gone from the screens and the drag view is released.
        assertNull(launcher.getDragController().getDragView());
    }

    /** Each item on the screens: its id, the cell it shows on and the place the database holds. */
    private List<String> cells() {
        List<String> cells = new ArrayList<String>();
        for (View v : screenItems()) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // One entry such as "12@1,0 0,1,0": id, shown cellX and cellY, then the stored screen,
            // cellX and cellY.
            cells.add(((DockItem) v.getTag()).id + "@" + lp.getCellX() + "," + lp.getCellY() + " " + stored(v));
        }
        return cells;
    }

    /** Screen, cellX and cellY of the item's row in the database. */
    private String stored(View v) {
        Cursor c = ItemDeleter.queryAll(launcher);
        try {
            // Scans every row for the item's _id; null when no row matches.
            while (c.moveToNext()) {
                if (c.getLong(c.getColumnIndex("_id")) == ((DockItem) v.getTag()).id) {
                    return c.getInt(c.getColumnIndex("screen")) + "," + c.getInt(c.getColumnIndex("cellX"))
                            + "," + c.getInt(c.getColumnIndex("cellY"));
                }
            }
            return null;
        } finally {
            // Closed in finally so an exception inside the scan still releases the cursor.
            c.close();
        }
    }

    @Test
    public void anItemDroppedOnAPlusPageGoesOnANewScreenThere() {
        Workspace workspace = launcher.getWorkspace();
        // A long press on a free spot of the screen opens screen edit, with a "+" page at each end.
        int[] free = center(screenItem("Mail"));
        touch(MotionEvent.ACTION_DOWN, free[0], free[1] + 500);
        // A long press on a free spot, 500 px below Mail, opens screen edit.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(MotionEvent.ACTION_UP, free[0], free[1] + 500);
        idle(1000);
        assertTrue(workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddScreen);
        int screens = workspace.getChildCount();
        int[] mail = center(screenItem("Mail"));
        workspace.scalePoint(mail);
        int edge = launcher.getResources().getDisplayMetrics().widthPixels - 2;

        touch(MotionEvent.ACTION_DOWN, mail[0], mail[1]);
        idle(200);
        // Keeps pushing against the right edge, at most ten times with a settle each time, until
        // the current page is the "+" page.
        for (int i = 1; i <= 10 && !(workspace.getChildAt(workspace.getCurrentScreen()) instanceof AddScreen); i++) {
            touch(MotionEvent.ACTION_MOVE, edge, mail[1]);
            idle(700);
            LauncherStart.settle(workspace);
        }
        // Moving back to mid-width drops Mail on the "+" page rather than past it.
        touch(MotionEvent.ACTION_MOVE, edge / 2, mail[1]);
        idle(300);
        touch(MotionEvent.ACTION_UP, edge / 2, mail[1]);
        idle(1000);

        assertEquals(screens + 1, workspace.getChildCount());
        View moved = screenItem("Mail");
        // The new screen goes just before the trailing "+" page, so Mail's parent is the
        // second-last child.
        assertEquals(workspace.getChildCount() - 2, workspace.indexOfChild((View) moved.getParent()));
        // The stored screen is the child index minus getScreenIndexOffset, with Mail at cell 0,0.
        assertEquals(workspace.getChildCount() - 2 - Workspace.getScreenIndexOffset() + ",0,0", stored(moved));
    }

    /**
     * Lifts Mail and rests it below the row, where the preview moves the items after it up to
     * close its gap; returns where the finger rests.
     */
    private int[] restMailBelowTheRow() {
        int[] below = center(screenItem("Notes"));
        below[1] += 300;
        pressAndMove(screenItem("Mail"), below[0], below[1], 30);
        idle(500);
        // During the reorder preview Maps is placed by its temporary coordinates.
        assertTrue(((CellLayout.LayoutParams) screenItem("Maps").getLayoutParams()).useTmpCoords);
        return below;
    }

    @Test
    public void aDropThatTheDockRefusesLeavesTheScreenAsItWas() {
        List<String> before = cells();
        restMailBelowTheRow();

        int[] dock = center(launcher.getDock());
        // The drop on the full dock is refused and the preview has to be undone, so cells() must
        // match its earlier value exactly.
        touch(MotionEvent.ACTION_MOVE, dock[0], dock[1]);
        idle(300);
        touch(MotionEvent.ACTION_UP, dock[0], dock[1]);
        idle(1000);
        assertEquals(launcher.getString(R.string.dockbar_not_acceptable), ShadowToast.getTextOfLatestToast());
        assertEquals(before, cells());
    }

    @Test
    public void inGridModeTheDropPutsTheItemsWhereThePreviewShowedThem() {
        // As the drag mode dialog sets free placement.
        HomeSettings.setDragIconFreeTitleType(launcher, true);
        // Makes the workspace pick up the free-placement setting just written.
        launcher.getWorkspace().updateReorderStrategy();
        UserFolderIcon folder = makeFolder();
        View mail = screenItem("Mail");
        CellLayout.LayoutParams mailLp = (CellLayout.LayoutParams) mail.getLayoutParams();
        int[] mailCell = {mailLp.cellX, mailLp.cellY};
        int[] at = center(mail);

        // The folder is held 20 px left of Mail's centre, where the preview moves Mail aside.
        pressAndMove(folder, at[0] - 20, at[1], 30);
        idle(600);
        // Read during the preview, when the shown cell of Mail differs from its own cell.
        int[] aside = {mailLp.getCellX(), mailLp.getCellY()};
        assertFalse(Arrays.equals(mailCell, aside));
        touch(MotionEvent.ACTION_UP, at[0] - 20, at[1]);
        idle(1000);

        CellLayout.LayoutParams folderLp = (CellLayout.LayoutParams) folder.getLayoutParams();
        assertArrayEquals(mailCell, new int[] {folderLp.cellX, folderLp.cellY});
        assertArrayEquals(aside, new int[] {mailLp.cellX, mailLp.cellY});
        assertEquals("0," + aside[0] + "," + aside[1], stored(mail));
        // The folder lands in Mail's old cell and Mail keeps the preview's cell, both stored on
        // screen 0.
        assertEquals("0," + mailCell[0] + "," + mailCell[1], stored(folder));
    }

    @Test
    public void backCallsTheDragOffAndPutsTheItemBackOnce() {
        List<String> before = cells();
        int[] below = restMailBelowTheRow();

        View decor = launcher.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is sent as a down and up pair through the decor view while the finger is still
        // held.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertFalse(launcher.getDragController().isDragging());
        assertNull(launcher.getDragController().getDragView());
        assertEquals(before, cells());
        assertEquals(View.VISIBLE, screenItem("Mail").getVisibility());
        // Lifts the finger after the call-off, closing the gesture.
        touch(MotionEvent.ACTION_UP, below[0], below[1]);
    }

    @Test
    public void aLongPressOverTheSwitcherWidgetsButtonsLiftsIt() {
        WidgetView widget = LauncherStart.addBuiltInWidget(launcher, R.integer.widget_view_type_switcher,
                R.string.switcher_name, R.drawable.switcher_preview);

        // The long press lands on the widget's switcher_2 button, yet it lifts the whole widget
        // onto the delete zone.
        dropOnDeleteZone(widget.findViewById(R.id.switcher_2));
        assertFalse(screenItems().contains(widget));
        assertFalse(launcher.model.getWorkspaceItems().contains(widget.getInfo()));
        // -1 means the database holds no row for the widget.
        assertEquals(-1, storedScreen(widget.getInfo()));
    }

    /** The screen that the database holds for an item, or -1 when it holds no such item. */
    private int storedScreen(DockItem item) {
        // Narrows the long column value to int.
        return (int) stored(item, "screen");
    }

    /** The value of the column that the database holds for an item, or -1 when it holds no such item. */
    private long stored(DockItem item, String column) {
        Cursor c = ItemDeleter.query(launcher, LauncherUris.getContentUri(false),
                new String[] {column}, "_id=?", new String[] {Long.toString(item.id)}, null);
        try {
            // -1 when the _id matches no row.
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    @Test
    public void inTheOverviewAnItemDraggedPastThePageEdgeGetsANewScreen() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        ScreenEditControllerTest.enterEditMode(launcher);
        int page = workspace.getCurrentScreen();
        View next = workspace.getChildAt(page + 1);
        int screens = workspace.getChildCount();
        View mail = screenItem("Mail");
        int[] from = center(mail);
        workspace.scalePoint(from);
        // Just past the page's right edge as the overview shows it.
        int[] edge = {workspace.getWidth(), from[1]};
        workspace.scalePoint(edge);
        edge[0] += 5;

        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(200);
        // In edit mode no long-press wait is needed; the finger moves in ten 30 ms steps.
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, from[0] + (edge[0] - from[0]) * i / 10, from[1]);
            idle(30);
        }
        idle(200);
        assertEquals(screens + 1, workspace.getChildCount());
        assertNotSame(next, workspace.getChildAt(page + 1));
        // While the item is still held, an empty screen is inserted after the page and the old
        // next screen moves one on.
        assertEquals(0, ((ViewGroup) workspace.getChildAt(page + 1)).getChildCount());

        touch(MotionEvent.ACTION_UP, edge[0], edge[1]);
        idle(1000);
        assertEquals(screens + 1, workspace.getChildCount());
        assertEquals(workspace.getChildAt(page + 1), mail.getParent());
        // After the drop the new screen holds Mail and the old next screen sits at page + 2.
        assertEquals(next, workspace.getChildAt(page + 2));

        // Leaving edit mode stores the screens; Mail's item then matches both its view's index and
        // its stored screen.
        launcher.onBackPressed();
        idle(1000);
        DockItem item = (DockItem) mail.getTag();
        assertEquals(workspace.indexOfChild((View) mail.getParent()), item.screen);
        assertEquals(item.screen, storedScreen(item));
        // The test expects Maps's screen to be one less than Mail's.
        assertEquals(item.screen - 1, ((DockItem) screenItem("Maps").getTag()).screen);
    }

    @Test
    public void theNewFolderEntryDraggedOntoAScreenMakesAFolderThere() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        ViewGroup row = ScreenEditControllerTest.enterEditMode(launcher);
        int page = workspace.getCurrentScreen();
        int[] at = center(workspace.getChildAt(page));

        // The edit row's first entry is the new-folder entry; dropped 200 px below the page's
        // centre, it asks for a folder name.
        drag(row.getChildAt(0), at[0], at[1] + 200, 300);
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AddUserExFolder.class.getName(), chooser.getComponent().getClassName());
        // Sends back a result carrying the name Games, as the chooser activity would.
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("user_folder_name", "Games"));
        idle(1000);

        View games = screenItem("Games");
        assertEquals(workspace.getChildAt(page), games.getParent());
        DockItem item = (DockItem) games.getTag();
        assertEquals(page, item.screen);
        // The stored screen is the page index minus getScreenIndexOffset.
        assertEquals(item.screen - Workspace.getScreenIndexOffset(), storedScreen(item));
    }
}
