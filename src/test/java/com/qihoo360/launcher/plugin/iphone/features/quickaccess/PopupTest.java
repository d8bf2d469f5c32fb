/*
 * Robolectric tests that start the Launcher, open the Quick Access popup by clicking its special
 * shortcut on the first home screen, and then check which apps each section lists, in what order,
 * what a tap launches and where everything is laid out. installApp registers fake packages with a
 * chosen lastUpdateTime. openPopup returns the item grid of Popup.current, which only exists once
 * the click has shown the popup. selectSection goes from that grid to the sibling row of section
 * names and lifts a finger on one of them. The main looper is then drained so the grid is rebuilt
 * before the test reads titles.
 */
package com.qihoo360.launcher.plugin.iphone.features.quickaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DesktopShortcutInfo;

/**
 * The Quick Access popup, opened from its shortcut on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static void installApp(String packageName, long updated) {
        // The label is the package name minus its first 12 characters, the length of
        // "com.example.", so "com.example.newer" shows as "newer"; any package name shorter than
        // 12 characters would throw.
        LauncherStart.installApp(packageName, packageName.substring(12));
        // Overwrites the update time in the shadow package manager so the recently installed order
        // is set by the test: 2000 sorts before 1000.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).lastUpdateTime = updated;
    }

    /**
     * Every grid child is assumed to be a TextView; any other view type throws ClassCastException.
     */
    private static String title(ViewGroup grid, int index) {
        return ((TextView) grid.getChildAt(index)).getText().toString();
    }

    /** Opens the popup through its shortcut on the first screen, and returns its item grid. */
    private static ViewGroup openPopup(Launcher launcher) {
        // The action and MIME type together mark the shortcut that opens Quick Access rather than
        // an app.
        Intent intent = new Intent("net.qihoo.launcher.custom_shortcut_action");
        intent.setType("special_for_quickaccess");
        DesktopShortcutInfo info = new DesktopShortcutInfo(intent, 1);
        // The shortcut view is built into screen 0 of the workspace and clicked there, the same
        // way a user opens the popup.
        launcher.createShortcut(R.layout.shortcut, (ViewGroup) launcher.getWorkspace().getChildAt(0), info, false)
                .performClick();
        // Checked before Popup.current is read, so a click that failed to open the popup fails
        // here rather than in getItemGrid.
        assertTrue(Popup.isShowing());
        return Popup.getItemGrid(Popup.current);
    }

    /** Touches the sector of the section of the given type. */
    private static void selectSection(ViewGroup grid, int type) {
        // The grid's parent holds the section names at child 1, one child per section, with the
        // child index equal to the section type.
        ViewGroup sector = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (1, 1) in the name's own coordinates is enough for the popup to
        // switch sections, as the type assertions after it show.
        sector.getChildAt(type).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Draining the main looper runs the posted refill of the grid; without it the old
        // section's items would still be listed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortcutOpensPopupThatListsRecentlyInstalledAppsAndLaunchesOne() throws Exception {
        installApp("com.example.older", 1000L);
        installApp("com.example.newer", 2000L);
        Launcher launcher = LauncherStart.startLauncher();
        ViewGroup grid = openPopup(launcher);
        // The popup opens on section 1.
        assertEquals(1, Popup.getSectionSelector(Popup.current).getSelectedType());

        // Section 0 lists apps by install or update time, newest first.
        selectSection(grid, 0);

        assertEquals(0, Popup.getSectionSelector(Popup.current).getSelectedType());
        assertEquals("newer", title(grid, 0));
        assertEquals("older", title(grid, 1));

        // Idling after the click lets the launch and the popup's dismissal complete before they
        // are checked.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The launch intent names the Main activity inside the clicked app's package.
        assertEquals(new ComponentName("com.example.newer", "com.example.newer.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(Popup.isShowing());
    }

    @Test
    public void mostAndRecentlyUsedListTheLaunchedAppsByUse() throws Exception {
        installApp("com.example.alpha", 1000L);
        installApp("com.example.bravo", 1000L);
        installApp("com.example.charlie", 1000L);
        Launcher launcher = LauncherStart.startLauncher();
        // Bravo is launched three times and charlie once, with charlie last, so ordering by count
        // and ordering by recency give opposite results.
        for (String title : new String[] {"bravo", "bravo", "bravo", "charlie"}) {
            LauncherStart.findItem(launcher, title).performClick();
            LauncherStart.idle(1000);
        }

        // A second Launcher is started, so the popup reads the usage the first one recorded; alpha
        // was never launched and is absent, which leaves 2 items.
        ViewGroup grid = openPopup(LauncherStart.startLauncher());
        assertEquals(2, grid.getChildCount());
        // Section 1, the default, ranks by launch count: bravo (3) before charlie (1).
        assertEquals("bravo", title(grid, 0));
        assertEquals("charlie", title(grid, 1));
        // Section 2 ranks by most recent launch, so charlie, launched last, comes first.
        selectSection(grid, 2);
        assertEquals("charlie", title(grid, 0));
        assertEquals("bravo", title(grid, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSectionNamesLieWholeInsideThePopupApartFromEachOther() throws Exception {
        ViewGroup grid = openPopup(LauncherStart.startLauncher());
        LauncherStart.idle(1000);
        // The sector is the sibling of the item grid that holds one view per section name.
        ViewGroup sector = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1);
        // Children's left, top, right and bottom are in the sector's own coordinates, so the
        // sector's bounds are taken from (0, 0).
        Rect popup = new Rect(0, 0, sector.getWidth(), sector.getHeight());
        Rect[] names = new Rect[sector.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            android.view.View name = sector.getChildAt(i);
            names[i] = new Rect(name.getLeft(), name.getTop(), name.getRight(), name.getBottom());
            assertTrue(names[i].toString(), popup.contains(names[i]));
            // Comparing only with earlier names checks each pair once.
            for (int j = 0; j < i; j++) {
                assertFalse(names[j] + " " + names[i], Rect.intersects(names[j], names[i]));
            }
        }
    }

    /** A view's box on the screen. */
    private static Rect box(android.view.View view) {
        int[] at = new int[2];
        // Screen coordinates put views from different parents, such as grid items and section
        // names, into one frame.
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyAppLiesInsideTheScreenApartFromTheOtherAppsAndTheSectionNames() throws Exception {
        // Nine apps, app1mine to app9mine, updated at 1000 to 9000, fill the recently installed
        // section.
        for (int i = 1; i <= 9; i++) {
            installApp("com.example.app" + i + "mine", 1000L * i);
        }
        Launcher launcher = LauncherStart.startLauncher();
        // Three apps are launched so both usage sections hold 3 items.
        for (String title : new String[] {"app1mine", "app2mine", "app3mine"}) {
            LauncherStart.findItem(launcher, title).performClick();
            LauncherStart.idle(1000);
        }
        ViewGroup grid = openPopup(LauncherStart.startLauncher());
        LauncherStart.idle(1000);
        ViewGroup sector = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1);
        Rect screen = box(launcher.getWindow().getDecorView());
        // Each of the sections 0 to 2 is shown in turn, and its layout is checked after it
        // settles.
        for (int type = 0; type < 3; type++) {
            selectSection(grid, type);
            LauncherStart.idle(1000);
            // Section 0 lists all 9 installed apps; sections 1 and 2 list only the 3 launched
            // ones.
            assertEquals(type == 0 ? 9 : 3, grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                Rect app = box(grid.getChildAt(i));
                // Each item must lie entirely inside the window's decor view.
                assertTrue(app + " off " + screen, screen.contains(app));
                for (int j = 0; j < i; j++) {
                    assertFalse(app + " meets " + title(grid, j), Rect.intersects(app, box(grid.getChildAt(j))));
                }
                // Items are also checked against every section name, since the names sit beside
                // the grid.
                for (int j = 0; j < sector.getChildCount(); j++) {
                    assertFalse(app + " under section " + j, Rect.intersects(app, box(sector.getChildAt(j))));
                }
            }
        }
    }
}
