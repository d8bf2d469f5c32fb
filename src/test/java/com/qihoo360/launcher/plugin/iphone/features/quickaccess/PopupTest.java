package com.qihoo360.launcher.plugin.iphone.features.quickaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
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
        LauncherStart.installApp(packageName, packageName.substring(12));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).lastUpdateTime = updated;
    }

    private static String title(ViewGroup grid, int index) {
        return ((TextView) grid.getChildAt(index)).getText().toString();
    }

    @Test
    public void shortcutOpensPopupThatListsRecentlyInstalledAppsAndLaunchesOne() throws Exception {
        installApp("com.example.older", 1000L);
        installApp("com.example.newer", 2000L);
        Launcher launcher = LauncherStart.startLauncher();
        Intent intent = new Intent("net.qihoo.launcher.custom_shortcut_action");
        intent.setType("special_for_quickaccess");
        DesktopShortcutInfo info = new DesktopShortcutInfo(intent, 1);
        launcher.createShortcut(R.layout.shortcut, (ViewGroup) launcher.getWorkspace().getChildAt(0), info, false)
                .performClick();

        assertTrue(Popup.isShowing());
        ViewGroup grid = Popup.getItemGrid(Popup.current);
        assertEquals(1, Popup.getSectionSelector(Popup.current).getSelectedType());

        ViewGroup sector = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1);
        long now = SystemClock.uptimeMillis();
        sector.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, Popup.getSectionSelector(Popup.current).getSelectedType());
        assertEquals("newer", title(grid, 0));
        assertEquals("older", title(grid, 1));

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ComponentName("com.example.newer", "com.example.newer.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(Popup.isShowing());
    }
}
