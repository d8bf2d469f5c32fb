package com.qihoo360.launcher.plugin.iphone.screens.dockbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dock's own gesture: a swipe along it, slightly upward, pages the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceDockbarTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static void touch(Launcher launcher, long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSwipeAlongTheDockPagesTheScreens() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        while (workspace.getChildCount() < 2) {
            workspace.addScreenAtEnd();
        }
        WorkspaceDockbar dock = launcher.getDock();
        int[] at = new int[2];
        dock.getLocationOnScreen(at);
        int x = at[0] + dock.getWidth() / 4;
        int y = at[1] + dock.getHeight() / 2;
        long down = SystemClock.uptimeMillis();

        touch(launcher, down, MotionEvent.ACTION_DOWN, x, y);
        touch(launcher, down, MotionEvent.ACTION_MOVE, x + 40, y);
        // Slow enough that only the distance, not the speed, makes it a swipe.
        for (int i = 1; i <= 4; i++) {
            LauncherStart.idle(500);
            touch(launcher, down, MotionEvent.ACTION_MOVE, x + 80 * i, y - 10 * i);
        }
        touch(launcher, down, MotionEvent.ACTION_UP, x + 320, y - 40);
        LauncherStart.settle(workspace);

        assertEquals(1, workspace.getCurrentScreen());
    }
}
