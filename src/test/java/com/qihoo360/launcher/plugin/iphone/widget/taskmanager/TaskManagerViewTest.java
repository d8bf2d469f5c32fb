package com.qihoo360.launcher.plugin.iphone.widget.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.WhiteListManager;
import unnamed.WidgetTests;

/**
 * The task manager widget: a tap stops the background apps that are not on the white list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskManagerViewTest {

    private static ActivityManager.RunningAppProcessInfo background(String pkg) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] { pkg });
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return process;
    }

    @Test
    public void tapStopsBackgroundAppsOffTheWhiteList() throws Exception {
        Launcher launcher = WidgetTests.startLauncher();
        ActivityManager am = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(background("com.example.game"));
        processes.add(background("com.example.music"));
        shadowOf(am).setProcesses(processes);
        WhiteListManager.setWhiteList(launcher, new ArrayList<String>(Arrays.asList("com.example.music")));
        TaskManagerView widget = (TaskManagerView) WidgetTests.addBuiltInWidget(launcher,
                R.integer.widget_view_type_taskmanager, R.string.taskmanager_name, R.drawable.taskmanager_preview);

        widget.performClick();

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals("Stopped 1 apps and freed 0 MB.", ShadowToast.getTextOfLatestToast());
    }
}
