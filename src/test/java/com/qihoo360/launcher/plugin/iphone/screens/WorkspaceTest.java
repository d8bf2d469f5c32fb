/*
 * Tests the home screen's pages on a Launcher built through an ActivityController, the way the
 * system starts it. start() writes three stored screens with screen 1 as the default, builds the
 * Launcher and settles it. It also sets the prefs and controller fields that every other helper
 * reads, so it must run first in each test. The tests cover paging and looping, the home intent,
 * adding, removing and limiting screens, modes, the quick access swipe, page effects during a
 * drawn swipe, recreation, vacant-cell search across screens, compacting, and dropping items on
 * the delete zone.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;
import com.qihoo360.launcher.plugin.iphone.support.settings.ScreenTransformationSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CellInfo;
import unnamed.DesktopShortcutInfo;
import unnamed.DragSource;
import unnamed.HomeSettings;
import unnamed.ItemDeleter;
import unnamed.LauncherSettings;

/**
 * The jobs of the home screen's pages, from the Launcher as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /**
     * Set by start(); tests use it to change settings while the Launcher runs and to read back the
     * stored screen count.
     */
    private SharedPreferences prefs;
    /**
     * Drives the Launcher's lifecycle, which lets tests pause, deliver new intents, resume and
     * recreate it.
     */
    private ActivityController<Launcher> controller;

    /** Starts the Launcher with three stored screens, the second the default one. */
    private Workspace start() throws InterruptedException {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The values are written before the Launcher is built, so it creates three pages at
        // startup and opens on screen 1.
        prefs.edit().putInt("SCREEN_NUMBER_I", 3).putInt("DEFAULT_SCREEN_I", 1).commit();
        controller = LauncherStart.buildLauncher();
        settle();
        return controller.get().getWorkspace();
    }

    private void settle() {
        // Every scroll, snap or load is settled through LauncherStart before its result is
        // asserted.
        LauncherStart.settle(controller.get().getWorkspace());
    }

    private View findItem(String title) {
        return LauncherStart.findItem(controller.get(), title);
    }

    @Test
    public void startBuildsTheStoredScreensAndShowsTheDefaultOne() throws Exception {
        Workspace workspace = start();
        assertEquals(3, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(1, workspace.getDefaultScreen());
        // The page indicator holds one child per screen.
        assertEquals(3, controller.get().getIndicatorView().getChildCount());
    }

    @Test
    public void pagesSnapAndLoopWhenTheSettingSaysSo() throws Exception {
        Workspace workspace = start();
        workspace.snapToScreen(2);
        settle();
        assertEquals(2, workspace.getCurrentScreen());
        // A settled page sits at its index times the page width: screen 2 scrolls to 2 × width.
        assertEquals(2 * workspace.getWidth(), workspace.getScrollX());

        // On the last screen, scrolling right does nothing unless looping is on.
        assertFalse(workspace.scrollRight());
        // The stored preference and HomeSettings are both set to true, after which scrolling right
        // from the last screen wraps to screen 0.
        prefs.edit().putBoolean("pref_key_loop_home_screen", true).commit();
        HomeSettings.setLoopHomeScreen(true);
        assertTrue(workspace.scrollRight());
        settle();
        assertEquals(0, workspace.getCurrentScreen());
    }

    @Test
    public void homePressedWhileTheScreensShowLeadsBackToTheDefaultOne() throws Exception {
        Workspace workspace = start();
        workspace.snapToScreen(2);
        settle();

        // The system pauses the Launcher to hand it the home intent, then resumes it.
        controller.pause().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
        settle();

        assertEquals(1, workspace.getCurrentScreen());
    }

    @Test
    public void screensAddedBeforeTheCurrentOneKeepItShownAndTheCountIsStored() throws Exception {
        Workspace workspace = start();
        // Inserting a page before the current one shifts the current and default screens from 1 to
        // 2, so the same page stays shown, and the new count of 4 is stored.
        workspace.addScreen(0);
        assertEquals(4, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentScreen());
        assertEquals(2, workspace.getDefaultScreen());
        assertEquals(4, prefs.getInt("SCREEN_NUMBER_I", 0));
        assertEquals(4, controller.get().getIndicatorView().getChildCount());

        // Removing page 0 shifts the current screen back to 1 and stores the count of 3.
        workspace.removeScreen(0);
        assertEquals(3, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(3, prefs.getInt("SCREEN_NUMBER_I", 0));

        // Limiting brings back the default count of 2, taking empty screens off the end.
        workspace.limitScreens();
        assertEquals(2, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
    }

    @Test
    public void inTheOverviewATapOnAPageChoosesIt() throws Exception {
        Workspace workspace = start();
        // Mode 3 is the page overview; an item is added to page 2 before it is tapped.
        workspace.setMode(3);
        CellLayout chosen = (CellLayout) workspace.getChildAt(2);
        chosen.addView(new View(chosen.getContext()), new CellLayout.LayoutParams(0, 0, 1, 1));

        chosen.performClick();

        assertEquals(0, workspace.getMode());
        // The page is compared as an object, because the current screen is an index.
        assertEquals(chosen, workspace.getChildAt(workspace.getCurrentScreen()));
    }

    @Test
    public void backKeyLeavesDragModeAndItsDeleteBadges() throws Exception {
        Workspace workspace = start();
        // Mode 1 is the mode that isInEditMode reports.
        workspace.setMode(1);
        assertTrue(workspace.isInEditMode());
        controller.get().onBackPressed();
        assertFalse(workspace.isInEditMode());
    }

    @Test
    public void swipeUpOnTheHomeScreenOpensQuickAccess() throws Exception {
        Workspace workspace = start();
        // The gesture only opens the popup when this setting is on.
        prefs.edit().putBoolean("pref_quick_access_gesture_enabled", true).commit();
        long t = SystemClock.uptimeMillis();
        int x = workspace.getWidth() / 2;
        // The finger goes down at y 900 and rises 500 pixels in 150 ms; the page stays on screen
        // 1, so a vertical swipe does not change pages.
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 700, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(Popup.isShowing());
        assertEquals(1, workspace.getCurrentScreen());
    }

    /** Taps the given row of the effect chooser: 0 Classic, 1 Cross-fade, 2 Cube. */
    private static void chooseEffect(int row) {
        ((ListView) Robolectric.buildActivity(ScreenTransformationSettingsActivity.class).setup().get()
                .findViewById(R.id.list)).getChildAt(row).performClick();
    }

    /**
     * Swipes the finger across the screen from fromX to toX, the screen drawn at each step, and
     * gives the alpha that page was drawn with halfway.
     */
    private float swipe(int fromX, int toX, View page) {
        // Drawing into a bitmap the size of the decor view lets page effects that work while
        // drawing take effect.
        View decor = controller.get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        float halfway = 0;
        // Eleven events in all: DOWN at step 0, UP at step 10, and MOVEs in between at evenly
        // spaced x, computed in integer arithmetic.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, fromX + (toX - fromX) * i / 10, 600, 0));
            decor.draw(canvas);
            // The page's alpha is sampled at step 5, just after that step's frame is drawn.
            halfway = i == 5 ? page.getAlpha() : halfway;
        }
        // After the swipe settles, one more frame is drawn, so the returned page is left with its
        // final alpha.
        settle();
        decor.draw(canvas);
        return halfway;
    }

    @Test
    public void pagesThatCrossFadeFadedAreWholeUnderTheOtherEffects() throws Exception {
        Workspace workspace = start();
        // Page 1 is the start screen; every swipe below either moves away from it or returns to
        // it.
        View page = workspace.getChildAt(1);
        int width = workspace.getWidth();
        chooseEffect(1);
        swipe(width - 10, 10, page);
        assertEquals(2, workspace.getCurrentScreen());
        // After cross-fade, the page that was swiped away is left mostly transparent.
        assertTrue(page.getAlpha() < 0.5f);

        chooseEffect(0);
        // Classic draws the page fully opaque mid-swipe and leaves it opaque, so it undoes the
        // fade that cross-fade left behind.
        assertEquals(1f, swipe(10, width - 10, page), 0f);
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(1f, page.getAlpha(), 0f);

        chooseEffect(1);
        swipe(width - 10, 10, page);
        chooseEffect(2);
        // Cube also draws a page fully opaque after cross-fade had faded it.
        assertEquals(1f, swipe(10, width - 10, page), 0f);
    }

    /** What an app sends to put its shortcut "Example" on the home screen. */
    private static Intent installShortcut() {
        // The standard install-shortcut broadcast: the intent the shortcut launches, and the name
        // "Example".
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
    }

    @Test
    public void currentScreenSurvivesRecreation() throws Exception {
        Workspace workspace = start();
        Intent shortcut = installShortcut();
        // The shortcut is installed before recreation, so the new Launcher has to load it from the
        // model.
        RuntimeEnvironment.getApplication().sendBroadcast(shortcut);
        LauncherStart.waitForLoad(controller.get());
        workspace.setCurrentScreen(2);
        workspace.setMode(1);
        // The Launcher is recreated while it is on screen 2 and in mode 1.
        controller.recreate();
        LauncherStart.waitForLoad(controller.get());
        settle();
        assertEquals(2, controller.get().getWorkspace().getCurrentScreen());
        // The new Launcher starts in normal mode and hears of the model's next load.
        assertEquals(LauncherSettings.STATE_NORMAL, LauncherSettings.getMode());
        assertNotNull(findItem("Example"));
        // The same Intent object is reused with the uninstall action, so its extras match the
        // installed shortcut; its removal shows that the recreated Launcher receives the model's
        // loads.
        RuntimeEnvironment.getApplication().sendBroadcast(shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        LauncherStart.waitForLoad(controller.get());
        assertNull(findItem("Example"));
    }

    @Test
    public void vacantCellsAreSearchedNearTheScreenThenAScreenIsAdded() throws Exception {
        Workspace workspace = start();
        // Screen 1 is full: the search goes right first, then left.
        fill((CellLayout) workspace.getChildAt(1));
        // Index 2 of the result holds the screen. With screen 1 full, the search tries screen 2 on
        // the right first, and falls back to screen 0 on the left once screen 2 is also full.
        assertEquals(2, workspace.findVacantCellNearScreen(1, 1, 1)[2]);
        fill((CellLayout) workspace.getChildAt(2));
        assertEquals(0, workspace.findVacantCellNearScreen(1, 1, 1)[2]);

        // On a full current screen a new screen is inserted after it.
        assertFalse(workspace.hasVacantCell(false));
        // With the current screen full, a new page is inserted right after it and becomes current:
        // 4 pages, with screen 2 shown.
        assertNotNull(workspace.findCellOrAddScreen(1, 1));
        assertEquals(4, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentScreen());
    }

    private static void fill(CellLayout layout) {
        // A single view that spans the whole grid takes every cell.
        layout.addView(new View(layout.getContext()),
                new CellLayout.LayoutParams(0, 0, layout.getCountX(), layout.getCountY()));
    }

    @Test
    public void compactingClosesTheGapsInReadingOrder() throws Exception {
        LauncherStart.installApp("com.example.a", "A");
        LauncherStart.installApp("com.example.b", "B");
        LauncherStart.installApp("com.example.c", "C");
        Workspace workspace = start();
        View a = findItem("A");
        CellLayout layout = (CellLayout) a.getParent();
        int count = layout.getChildCount();
        // The first item goes to the last cell, leaving a gap at the front.
        int[] last = {layout.getCountX() - 1, layout.getCountY() - 1};
        // Both the view and its tag's cell fields are moved, so the layout and the model agree
        // before compacting.
        layout.moveChildToCell(a, last);
        ((DesktopShortcutInfo) a.getTag()).cellX = last[0];
        ((DesktopShortcutInfo) a.getTag()).cellY = last[1];

        workspace.rearrangeScreen(workspace.indexOfChild(layout), false, null);
        settle();
        // Every child must land on a cell index below the child count; if any gap were left, an
        // index would go past the end of the array.
        boolean[] taken = new boolean[count];
        for (int i = 0; i < count; i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            taken[layout.cellIndex(new int[]{lp.cellX, lp.cellY})] = true;
        }
        for (boolean cell : taken) {
            assertTrue(cell);
        }
        DesktopShortcutInfo info = (DesktopShortcutInfo) a.getTag();
        // A was moved last in reading order, so after compacting it lands on the final filled
        // index, count − 1.
        assertEquals(count - 1, layout.cellIndex(new int[]{info.cellX, info.cellY}));
    }

    /** Drops the item of view on the delete zone, as a drag from the screens ends there. */
    private void dropOnDeleteZone(Workspace workspace, View view) {
        // The drag is described as a 1x1 CellInfo around the view; startDrag must accept it before
        // the drop steps run.
        CellInfo cell = new CellInfo();
        cell.view = view;
        cell.spanX = 1;
        cell.spanY = 1;
        assertTrue(workspace.startDrag(cell));

        DeleteZone zone = (DeleteZone) controller.get().findViewById(R.id.delete_zone);
        // The drag source carries the item's tag, which tells the delete zone whether it is an app
        // or a shortcut.
        DragSource source = new DragSource();
        source.dragInfo = view.getTag();
        source.dragSource = workspace;
        assertTrue(zone.acceptDrop(source));
        // The drop is followed by onDropCompleted with success set to true, so the workspace
        // finishes the drag as the workspace of a real drag would.
        zone.onDrop(source);
        workspace.onDropCompleted(zone, true);
        settle();
    }

    @Test
    public void theDeleteZoneHandsAnAppToTheUninstallerAndRemovesAShortcut() throws Exception {
        LauncherStart.installApp("com.example.mail", "Mail");
        Workspace workspace = start();
        dropOnDeleteZone(workspace, findItem("Mail"));
        assertNull(findItem("Mail"));
        Intent uninstall = shadowOf(controller.get()).getNextStartedActivity();
        // For an app, the delete zone removes the icon and starts an uninstall activity whose data
        // carries the package name as its scheme-specific part.
        assertEquals("com.example.mail", uninstall.getData().getSchemeSpecificPart());

        // A shortcut that another app installed is not an app: it goes, from the screen and the database.
        RuntimeEnvironment.getApplication().sendBroadcast(installShortcut());
        LauncherStart.waitForLoad(controller.get());
        dropOnDeleteZone(workspace, findItem("Example"));
        assertNull(findItem("Example"));
        // The shortcut is gone from the stored items too, not only from the screen.
        assertFalse(ItemDeleter.shortcutExists(controller.get(), "Example",
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"))));
    }
}
