/*
 * A Robolectric test that starts the launcher, registers three fake background processes, loads an
 * exclude list and adds the task manager widget. It then taps the widget once and checks which
 * package was stopped and what the toast reports. Two of the three packages are expected to be
 * spared, one from the loaded list and one that is on the list from the start.
 */
package com.qihoo360.launcher.plugin.iphone.widget.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.HomeSettings;

/**
 * The task manager widget: a tap stops the background apps that are not on its exclude list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskManagerViewTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static ActivityManager.RunningAppProcessInfo background(String pkg) {
        // Pid 1 with a single package that is the process's own name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] { pkg });
        // IMPORTANCE_CACHED marks the process as background, which is what the widget is expected
        // to stop.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return process;
    }

    @Test
    public void tapStopsBackgroundAppsOffTheWhiteList() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        ActivityManager am = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(background("com.example.game"));
        processes.add(background("com.example.music"));
        processes.add(background("com.android.phone"));
        shadowOf(am).setProcesses(processes);
        // As the exclude list saves it; the phone app is on the list from the start.
        HomeSettings.loadWhiteList(launcher, Arrays.asList("com.example.music"));
        TaskManagerView widget = (TaskManagerView) LauncherStart.addBuiltInWidget(launcher,
                R.integer.widget_view_type_taskmanager, R.string.taskmanager_name, R.drawable.taskmanager_preview);

        widget.performClick();

        // The shadow records the package of the last killBackgroundProcesses call; game is the
        // only package left once music and phone are excluded.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // One app is stopped; the fake processes report no memory, so 0 MB is freed.
        assertEquals("Stopped 1 apps and freed 0 MB.", ShadowToast.getTextOfLatestToast());
    }
}
