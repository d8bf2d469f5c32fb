/*
 * Starts a Launcher with three apps installed, one of which also answers ACTION_DIAL. Before each
 * test it folds the Mail and Maps shortcuts into a folder named "Work" at Mail's cell, taking
 * their views off the screen first. The tests then open the folder by tapping its icon. They tap,
 * drag and rename, send results back from the AddUserExFolder chooser, and restart the Launcher to
 * check what was saved. Touches either go through the window's decor view or go straight to the
 * DragController. After each step, idle() runs the main looper and draws frames so that folder
 * animations finish before the asserts.
 */
package com.qihoo360.launcher.plugin.iphone.screens.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DesktopShortcutInfo;
import unnamed.DockItem;
import unnamed.DragController;
import unnamed.FolderArrowInfo;
import unnamed.FolderInfo;
import unnamed.ItemModel;

/**
 * The folder jobs, from a folder made of two shortcuts of the started Launcher as a drop of one
 * icon on another makes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserFolderTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Fields filled in by startWithFolder before each test. Tests that reload the screens replace
     * icon.
     */
    private Launcher launcher;
    private UserFolderIcon icon;
    private FolderInfo info;

    @Before
    public void startWithFolder() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        LauncherStart.installApp("com.example.maps", "Maps");
        LauncherStart.installApp("com.example.notes", "Notes");
        // Maps also handles ACTION_DIAL, which makes it the phone shortcut whose missed-call badge
        // missedCallsShowOnPhoneShortcutInFolder checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(app("com.example.maps"), new IntentFilter(Intent.ACTION_DIAL));
        launcher = LauncherStart.startLauncher();
        View mail = findItem("Mail");
        View maps = findItem("Maps");
        List<ItemModel> items = new ArrayList<ItemModel>();
        items.add(((DockItem) mail.getTag()).getModel());
        items.add(((DockItem) maps.getTag()).getModel());
        // The folder goes into the cell Mail held. The layout params are read before the view is
        // removed from its parent.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mail.getLayoutParams();
        ((ViewGroup) mail.getParent()).removeView(mail);
        ((ViewGroup) maps.getParent()).removeView(maps);
        icon = launcher.folderManager.createFolder("Work", -1, items, 0, lp.getCellX(), lp.getCellY(),
                lp.getCellX(), lp.getCellY());
        info = (FolderInfo) icon.getTag();
        idle();
    }

    /** Runs the main thread for a second, drawing the window each frame so animations run. */
    private void idle() {
        // The window at w360dp-h640dp-xhdpi is 720 x 1280 px, twice its dp size. Sixty frames of
        // 17 ms run the looper for about 1020 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            launcher.getWindow().getDecorView().draw(canvas);
        }
    }

    private View findItem(String title) {
        return LauncherStart.findItem(launcher, title);
    }

    /**
     * Tapping the icon opens the folder. The helper fails at once if no folder ends up open.
     */
    private UserFolder open() {
        icon.performClick();
        idle();
        UserFolder folder = launcher.folderManager.getOpenFolder();
        assertNotNull(folder);
        return folder;
    }

    private static ComponentName app(String pkg) {
        return new ComponentName(pkg, pkg + ".Main");
    }

    @Test
    public void tapOnIconOpensFolderWithItsItemsAndAddCell() {
        UserFolder folder = open();

        assertSame(info, folder.getFolderInfo());
        assertTrue(info.isExpanded());
        assertSame(launcher.getDragLayer(), folder.getParent());
        UserFolderGridView grid = UserFolder.getContentGrid(folder);
        // The grid shows two shortcuts plus one extra cell, a FolderArrowInfo, at index 2.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(app("com.example.mail"), ((ItemModel) grid.getAdapter().getItem(0)).getIntent().getComponent());
        assertTrue(((ItemModel) grid.getAdapter().getItem(2)).getItem() instanceof FolderArrowInfo);
    }

    @Test
    public void backClosesFolderAndTapOnItemLaunchesIt() {
        UserFolder folder = open();
        launcher.onBackPressed();
        idle();
        assertNull(launcher.folderManager.getOpenFolder());
        assertFalse(info.isExpanded());
        assertNull(folder.getParent());

        folder = open();
        // Index 1 is Maps, so tapping it must start Maps and close the folder.
        UserFolder.getContentGrid(folder).getChildAt(1).performClick();
        idle();

        assertEquals(app("com.example.maps"), shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(launcher.folderManager.getOpenFolder());
    }

    /** A finger put down and lifted at x, y of the window. */
    private void tap(int x, int y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up carry a time of 0 and no movement between them, so they read as a tap
            // and not a drag.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            launcher.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void tapOnDimmedScreenOutsideClosesFolder() {
        UserFolder folder = open();
        int[] xy = new int[2];
        folder.getLocationOnScreen(xy);

        // The point is 2 px in from the folder's left edge and 40 px below its bottom, on the
        // dimmed screen outside the folder.
        tap(xy[0] + 2, xy[1] + folder.getHeight() + 40);

        assertNull(launcher.folderManager.getOpenFolder());
        assertFalse(info.isExpanded());
    }

    @Test
    public void launchFromFolderClearsNewInstallMark() throws Exception {
        // The package-added broadcast for Mail marks it as newly installed and triggers a reload
        // that this test waits for.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail")));
        LauncherStart.waitForLoad(launcher);
        // The install reloads the screens, with a new folder icon.
        icon = LauncherStart.findView(launcher, UserFolderIcon.class);
        View mail = UserFolder.getContentGrid(open()).getChildAt(0);
        // tipImage is the new-install mark on Mail's cell. It is set before launch and must be
        // null once Mail is launched from the folder.
        assertNotNull(ReflectionHelpers.getField(mail, "tipImage"));

        mail.performClick();
        idle();

        assertEquals(app("com.example.mail"), shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(ReflectionHelpers.getField(UserFolder.getContentGrid(open()).getChildAt(0), "tipImage"));
    }

    @Test
    public void renameSavesTitleAndRefusesTooLongOne() throws Exception {
        UserFolder folder = open();
        View button = folder.findViewById(R.id.folder_name_btn);
        button.performClick();
        EditText editor = UserFolder.getNameEditor(folder);
        editor.setText("Games and more");
        // "Games and more" has 14 characters. The editor keeps only the first 12.
        assertEquals("Games and mo", editor.getText().toString());
        editor.append("x");
        // Typing past the limit shows the too-long toast.
        assertEquals(launcher.getString(R.string.folder_title_too_long), ShadowToast.getTextOfLatestToast());
        editor.setText("  ");
        button.performClick();
        // A title of only spaces is refused with a toast, and the title stays "Work".
        assertEquals(launcher.getString(R.string.folder_no_title), ShadowToast.getTextOfLatestToast());
        assertEquals("Work", info.getTitleText());

        editor.setText("Games");
        button.performClick();

        assertEquals("Games", info.getTitleText());
        assertEquals("Games", icon.getText().toString());
        // The rename must be saved: a restarted Launcher has to show a folder titled "Games" that
        // still holds both shortcuts.
        Launcher restarted = LauncherStart.startLauncher();
        boolean found = false;
        for (FolderInfo folderInfo : restartedFolders(restarted)) {
            found |= "Games".equals(folderInfo.getTitleText()) && folderInfo.size() == 2;
        }
        assertTrue(found);
    }

    /**
     * Collects the FolderInfo tags of the direct children of each workspace screen. Folders in the
     * dock are not included.
     */
    private static List<FolderInfo> restartedFolders(Launcher restarted) {
        List<FolderInfo> folders = new ArrayList<FolderInfo>();
        Workspace workspace = restarted.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup screen = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                if (screen.getChildAt(j).getTag() instanceof FolderInfo) {
                    folders.add((FolderInfo) screen.getChildAt(j).getTag());
                }
            }
        }
        return folders;
    }

    @Test
    public void homeIconsLookTheSameAfterTheChooserListedThem() throws Exception {
        View notes = findItem("Notes");
        int[] at = new int[2];
        notes.getLocationInWindow(at);
        // A snapshot of the whole window is taken before the chooser. Notes's bounds, measured in
        // the window, are cut out of this picture and of the later one and compared pixel for
        // pixel.
        Bitmap before = LauncherStart.draw(launcher.getWindow().getDecorView());

        UserFolderGridView grid = UserFolder.getContentGrid(open());
        grid.getChildAt(2).performClick();
        idle();
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(AddUserExFolder.class, intent).setup().get().onBackPressed();
        idle();

        Bitmap after = LauncherStart.draw(launcher.getWindow().getDecorView());
        assertTrue(Bitmap.createBitmap(before, at[0], at[1], notes.getWidth(), notes.getHeight())
                .sameAs(Bitmap.createBitmap(after, at[0], at[1], notes.getWidth(), notes.getHeight())));
    }

    @Test
    public void addCellChooserTicksFolderAppsAndResultAddsAndTakesOut() throws Exception {
        UserFolder folder = open();
        UserFolderGridView grid = UserFolder.getContentGrid(folder);
        // Child 2 is the extra cell. Tapping it closes the folder and opens the chooser for a
        // result, with the request code the test expects to be 12.
        grid.getChildAt(2).performClick();
        idle();
        assertNull(launcher.folderManager.getOpenFolder());
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);

        AddUserExFolder chooser = Robolectric.buildActivity(AddUserExFolder.class, started.intent).setup().get();
        TextView title = (TextView) chooser.findViewById(R.id.user_folder_name_label);
        // The chooser's label shows the folder's name and its current count of apps.
        assertEquals("Work(2)", title.getText().toString());
        ViewGroup apps = (ViewGroup) chooser.findViewById(R.id.list);
        for (int i = 0; i < apps.getChildCount(); i++) {
            ComponentName component = ((DesktopShortcutInfo) apps.getChildAt(i).getTag()).getComponent();
            // Maps is already in the folder, so tapping it unticks it, while Notes gets ticked.
            // The count therefore stays at 2.
            if (app("com.example.notes").equals(component) || app("com.example.maps").equals(component)) {
                apps.getChildAt(i).performClick();
            }
        }
        assertEquals("Work(2)", title.getText().toString());
        chooser.findViewById(R.id.ok).performClick();
        // The chooser's result is passed to the Launcher by hand, just as the framework would
        // deliver it for request 12.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle();

        // Maps is taken out and Notes is added after Mail. Notes leaves the screen, and Maps comes
        // back outside the folder with the container value -100.
        assertEquals(2, info.size());
        assertEquals(app("com.example.mail"), info.getItem(0).getIntent().getComponent());
        assertEquals(app("com.example.notes"), info.getItem(1).getIntent().getComponent());
        assertNull(findItem("Notes"));
        assertEquals(-100L, ((DockItem) findItem("Maps").getTag()).container);
        assertSame(info, launcher.folderManager.getOpenFolder().getFolderInfo());
        // Every folder saved after the restart holds exactly the two items.
        for (FolderInfo saved : restartedFolders(LauncherStart.startLauncher())) {
            assertEquals(2, saved.size());
        }
    }

    /** Presses v, as a finger held still long enough to start a drag does. */
    private DragController startDrag(View v) {
        // performLongClick returns true only when the long press was handled, and here that
        // handling starts the drag.
        assertTrue(v.performLongClick());
        return launcher.getDragController();
    }

    private void touch(DragController dc, int action, View v, float fx, float fy) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // fx and fy are fractions of v's size. For example, 0.7 and 0.5 point 70% across v and
        // halfway down, in screen coordinates. The event goes straight to the DragController,
        // skipping window dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, xy[0] + v.getWidth() * fx, xy[1] + v.getHeight() * fy, 0);
        dc.onTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void dragInsideFolderReordersAndSavesItems() throws Exception {
        UserFolder folder = open();
        UserFolderGridView grid = UserFolder.getContentGrid(folder);
        View mail = grid.getChildAt(0);
        View maps = grid.getChildAt(1);
        DragController dc = startDrag(mail);
        // Dropping Mail on the right part of Maps moves Mail after Maps. This swaps their saved
        // order, and the restart checks that swap.
        touch(dc, MotionEvent.ACTION_MOVE, maps, 0.7f, 0.5f);
        touch(dc, MotionEvent.ACTION_UP, maps, 0.7f, 0.5f);

        assertEquals(app("com.example.maps"), info.getItem(0).getIntent().getComponent());
        assertEquals(app("com.example.mail"), info.getItem(1).getIntent().getComponent());
        for (FolderInfo saved : restartedFolders(LauncherStart.startLauncher())) {
            assertEquals(app("com.example.maps"), saved.getItem(0).getIntent().getComponent());
        }
    }

    @Test
    public void dragOutOfFolderClosesItAndDropsItemOnScreen() {
        UserFolder folder = open();
        DragController dc = startDrag(UserFolder.getContentGrid(folder).getChildAt(0));
        View top = launcher.getDragLayer();
        // Dragging to the top 2% of the drag layer closes the folder and already takes the item
        // out of it, leaving one item.
        touch(dc, MotionEvent.ACTION_MOVE, top, 0.5f, 0.02f);
        assertNull(launcher.folderManager.getOpenFolder());
        assertEquals(1, info.size());

        touch(dc, MotionEvent.ACTION_MOVE, launcher.getWorkspace(), 0.9f, 0.6f);
        touch(dc, MotionEvent.ACTION_UP, launcher.getWorkspace(), 0.9f, 0.6f);

        assertNotNull(findItem("Mail"));
        // Once dropped at 90% across and 60% down the workspace, Mail is a screen item again, with
        // container -100.
        assertEquals(-100L, ((DockItem) findItem("Mail").getTag()).container);

        // The last item out: the emptied folder dissolves.
        dc = startDrag(UserFolder.getContentGrid(open()).getChildAt(0));
        touch(dc, MotionEvent.ACTION_MOVE, top, 0.5f, 0.02f);
        touch(dc, MotionEvent.ACTION_MOVE, launcher.getWorkspace(), 0.9f, 0.6f);
        touch(dc, MotionEvent.ACTION_UP, launcher.getWorkspace(), 0.9f, 0.6f);
        assertNotNull(findItem("Maps"));
        // When the last item is dragged out, the folder icon is detached and its FolderInfo leaves
        // the model.
        assertNull(icon.getParent());
        assertFalse(launcher.model.getWorkspaceItems().contains(info));
    }

    @Test
    public void missedCallsShowOnPhoneShortcutInFolder() {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // The change notice makes the Launcher count missed calls again, using the provider just
        // registered.
        launcher.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        UserFolder folder = open();
        idle();

        View maps = UserFolder.getContentGrid(folder).getChildAt(1);
        // Only Maps, the ACTION_DIAL app, shows the two missed calls. Mail stays at 0.
        assertEquals(2, ((Integer) ReflectionHelpers.getField(maps, "badgeCount")).intValue());
        assertEquals(0, ((Integer) ReflectionHelpers.getField(UserFolder.getContentGrid(folder).getChildAt(0),
                "badgeCount")).intValue());
    }

    /** Two missed calls. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets back the same two rows, with _id 1 and 2, whatever the uri,
            // projection or selection. That is why any count built on this provider comes out as
            // 2.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{1});
            cursor.addRow(new Object[]{2});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations change nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void newFolderTakesChosenNameAndApps() {
        // addFolder opens the AddUserExFolder chooser for a result.
        launcher.folderManager.addFolder();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AddUserExFolder.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<Intent> apps = new ArrayList<Intent>();
        apps.add(new Intent(Intent.ACTION_MAIN).setComponent(app("com.example.notes")));
        // An app removed while the chooser was open is passed over.
        apps.add(new Intent(Intent.ACTION_MAIN).setComponent(app("com.example.gone")));
        // The result uses the extra keys the Launcher reads. The widget and shortcut lists are
        // empty, so only the two intents add anything.
        Intent result = new Intent().putExtra("intent_list", apps).putExtra("widget_list", new ArrayList<Object>())
                .putExtra("shortcut_list", new ArrayList<Long>()).putExtra("user_folder_name", "Games");

        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();

        FolderInfo made = launcher.folderManager.getOpenFolder().getFolderInfo();
        assertEquals("Games", made.getTitleText());
        // Only Notes is installed, so the folder holds one item. Notes leaves the screen, and the
        // new folder's icon is titled "Games".
        assertEquals(1, made.size());
        assertNull(findItem("Notes"));
        assertNotNull(findItem("Games"));
    }
}
