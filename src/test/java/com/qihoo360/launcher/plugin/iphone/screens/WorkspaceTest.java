package com.qihoo360.launcher.plugin.iphone.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;
import com.qihoo360.launcher.plugin.iphone.screens.screenedit.AddScreen;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

import java.time.Duration;

import org.junit.Test;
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

/**
 * The jobs of the home screen's pages, from the Launcher as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceTest {
    private SharedPreferences prefs;
    private ActivityController<Launcher> controller;


    private static void installApp(String packageName) {
        LauncherStart.installApp(packageName, packageName);
    }

    private Workspace start() throws InterruptedException {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putInt("SCREEN_NUMBER_I", 3).putInt("DEFAULT_SCREEN_I", 1).commit();
        HomeSettings.resetHomeLayoutCache();
        LauncherStart.useStandIns();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        LauncherStart.waitForLoad(launcher);
        settle();
        return launcher.getWorkspace();
    }

    /** Lets posted work and scrolling finish. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Workspace workspace = controller.get().getWorkspace();
        for (int i = 0; i < 3; i++) {
            workspace.computeScroll();
        }
    }

    private static View findItem(Workspace workspace, String packageName) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            CellLayout screen = (CellLayout) workspace.getChildAt(i);
            for (int j = 0; j < screen.getChildCount(); j++) {
                Object tag = screen.getChildAt(j).getTag();
                if (tag instanceof DesktopShortcutInfo
                        && packageName.equals(((DesktopShortcutInfo) tag).getComponent().getPackageName())) {
                    return screen.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void startBuildsTheStoredScreensAndShowsTheDefaultOne() throws Exception {
        Workspace workspace = start();
        assertEquals(3, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(1, workspace.getDefaultScreen());
        assertEquals(3, controller.get().getIndicatorView().getChildCount());
    }

    @Test
    public void pagesSnapAndLoopWhenTheSettingSaysSo() throws Exception {
        Workspace workspace = start();
        workspace.snapToScreen(2);
        settle();
        assertEquals(2, workspace.getCurrentScreen());
        assertEquals(2 * workspace.getWidth(), workspace.getScrollX());

        assertFalse(workspace.scrollRight());
        prefs.edit().putBoolean("pref_key_loop_home_screen", true).commit();
        HomeSettings.setLoopHomeScreen(true);
        assertTrue(workspace.scrollRight());
        settle();
        assertEquals(0, workspace.getCurrentScreen());
        HomeSettings.setLoopHomeScreen(false);
    }

    @Test
    public void screensAddedBeforeTheCurrentOneKeepItShownAndTheCountIsStored() throws Exception {
        Workspace workspace = start();
        workspace.addScreen(0);
        assertEquals(4, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentScreen());
        assertEquals(2, workspace.getDefaultScreen());
        assertEquals(4, prefs.getInt("SCREEN_NUMBER_I", 0));
        assertEquals(4, controller.get().getIndicatorView().getChildCount());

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
    public void overviewShowsAddScreensWhoseButtonAddsAScreen() throws Exception {
        installApp("com.example.mail");
        Workspace workspace = start();
        int screens = workspace.getChildCount();
        workspace.setMode(3);
        assertTrue(workspace.getChildAt(0) instanceof AddScreen);
        assertTrue(workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddScreen);
        assertEquals(screens + 2, workspace.getChildCount());

        workspace.getChildAt(0).findViewById(R.id.add_screen_btn).performClick();
        assertEquals(screens + 3, workspace.getChildCount());
        assertEquals(1, workspace.getCurrentScreen());
        assertFalse(workspace.hasItems(1));

        // Back in normal mode the "+" pages go, and so do the screens left empty.
        controller.get().onBackPressed();
        assertEquals(0, workspace.getMode());
        for (int i = 0; i < workspace.getChildCount(); i++) {
            assertFalse(workspace.getChildAt(i) instanceof AddScreen);
            assertTrue(workspace.hasItems(i));
        }
        assertNotNull(findItem(workspace, "com.example.mail"));
    }

    @Test
    public void inTheOverviewAPageIsDeletedOnItsBadgeAndChosenByATap() throws Exception {
        Workspace workspace = start();
        workspace.setMode(3);
        workspace.getChildAt(0).findViewById(R.id.add_screen_btn).performClick();
        int count = workspace.getChildCount();
        // The touch lands on the badge as drawn on the zoomed page.
        Rect badge = workspace.getScreenEffect().getDeleteBounds();
        int[] at = {badge.centerX(), badge.centerY()};
        workspace.scalePoint(at);
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        assertEquals(count - 1, workspace.getChildCount());

        CellLayout chosen = (CellLayout) workspace.getChildAt(2);
        chosen.addView(new View(chosen.getContext()), new CellLayout.LayoutParams(0, 0, 1, 1));
        chosen.performClick();
        assertEquals(0, workspace.getMode());
        assertEquals(chosen, workspace.getChildAt(workspace.getCurrentScreen()));
    }

    @Test
    public void backKeyLeavesDragModeAndItsDeleteBadges() throws Exception {
        Workspace workspace = start();
        workspace.setMode(1);
        assertTrue(workspace.isInEditMode());
        controller.get().onBackPressed();
        assertFalse(workspace.isInEditMode());
    }

    @Test
    public void swipeUpOnTheHomeScreenOpensQuickAccess() throws Exception {
        Workspace workspace = start();
        prefs.edit().putBoolean("pref_quick_access_gesture_enabled", true).commit();
        long t = SystemClock.uptimeMillis();
        int x = workspace.getWidth() / 2;
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 700, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(Popup.isShowing());
        assertEquals(1, workspace.getCurrentScreen());
    }

    @Test
    public void currentScreenSurvivesRecreation() throws Exception {
        Workspace workspace = start();
        workspace.setCurrentScreen(2);
        controller.recreate();
        settle();
        assertEquals(2, controller.get().getWorkspace().getCurrentScreen());
    }

    @Test
    public void vacantCellsAreSearchedNearTheScreenThenAScreenIsAdded() throws Exception {
        Workspace workspace = start();
        // Screen 1 is full: the search goes right first, then left.
        fill((CellLayout) workspace.getChildAt(1));
        assertEquals(2, workspace.findVacantCellNearScreen(1, 1, 1)[2]);
        fill((CellLayout) workspace.getChildAt(2));
        assertEquals(0, workspace.findVacantCellNearScreen(1, 1, 1)[2]);

        // On a full current screen a new screen is inserted after it.
        assertFalse(workspace.hasVacantCell(false));
        assertNotNull(workspace.findCellOrAddScreen(1, 1));
        assertEquals(4, workspace.getChildCount());
        assertEquals(2, workspace.getCurrentScreen());
    }

    private static void fill(CellLayout layout) {
        layout.addView(new View(layout.getContext()),
                new CellLayout.LayoutParams(0, 0, layout.getCountX(), layout.getCountY()));
    }

    @Test
    public void compactingClosesTheGapsInReadingOrder() throws Exception {
        installApp("com.example.a");
        installApp("com.example.b");
        installApp("com.example.c");
        Workspace workspace = start();
        View a = findItem(workspace, "com.example.a");
        CellLayout layout = (CellLayout) a.getParent();
        int count = layout.getChildCount();
        // The first item goes to the last cell, leaving a gap at the front.
        int[] last = {layout.getCountX() - 1, layout.getCountY() - 1};
        layout.moveChildToCell(a, last);
        ((DesktopShortcutInfo) a.getTag()).cellX = last[0];
        ((DesktopShortcutInfo) a.getTag()).cellY = last[1];

        workspace.rearrangeScreen(workspace.indexOfChild(layout), false, null);
        settle();
        boolean[] taken = new boolean[count];
        for (int i = 0; i < count; i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            taken[layout.cellIndex(new int[]{lp.cellX, lp.cellY})] = true;
        }
        for (boolean cell : taken) {
            assertTrue(cell);
        }
        DesktopShortcutInfo info = (DesktopShortcutInfo) a.getTag();
        assertEquals(count - 1, layout.cellIndex(new int[]{info.cellX, info.cellY}));
    }

    @Test
    public void itemsOfAnUninstalledAppLeaveTheScreens() throws Exception {
        installApp("com.example.mail");
        installApp("com.example.maps");
        Workspace workspace = start();
        assertNotNull(findItem(workspace, "com.example.mail"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.mail");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"));
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        LauncherStart.waitForLoad(controller.get());
        settle();
        assertNull(findItem(workspace, "com.example.mail"));
        assertNotNull(findItem(workspace, "com.example.maps"));
    }

    @Test
    public void appDroppedOnTheDeleteZoneLeavesTheScreenForTheUninstaller() throws Exception {
        installApp("com.example.mail");
        // A drag starts from a touch, so the window is in touch mode.
        new Instrumentation().setInTouchMode(true);
        Workspace workspace = start();
        View mail = findItem(workspace, "com.example.mail");
        CellInfo cell = new CellInfo();
        cell.view = mail;
        cell.spanX = 1;
        cell.spanY = 1;
        assertTrue(workspace.startDrag(cell));

        DeleteZone zone = (DeleteZone) controller.get().findViewById(R.id.delete_zone);
        DragSource source = new DragSource();
        source.dragInfo = mail.getTag();
        source.dragSource = workspace;
        assertTrue(zone.acceptDrop(source));
        zone.onDrop(source);
        workspace.onDropCompleted(zone, true);
        settle();
        assertNull(findItem(workspace, "com.example.mail"));
        Intent uninstall = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.example.mail", uninstall.getData().getSchemeSpecificPart());
    }

    @Test
    public void flingToDeleteFliesTheItemOffAndUninstallsItsApp() throws Exception {
        installApp("com.example.mail");
        Workspace workspace = start();
        Launcher launcher = controller.get();
        DragView dragView = new DragView(launcher, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        launcher.getDragLayer().addView(dragView);
        DragSource source = new DragSource();
        source.dragView = dragView;
        source.dragInfo = findItem(workspace, "com.example.mail").getTag();
        source.dragSource = workspace;

        DeleteZone zone = (DeleteZone) launcher.findViewById(R.id.delete_zone);
        zone.animateReturn(source, 100, 600, new PointF(200, -3000));
        settle();
        assertNull(dragView.getParent());
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.mail", uninstall.getData().getSchemeSpecificPart());
    }
}
