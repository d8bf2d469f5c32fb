/*
 * Exercises OnlineWidget against a local WidgetListServer that serves a temp directory of offered
 * widgets. The first test waits for the list to fill, stops the server and expects the error view
 * after a refresh. The second test starts the list for a result from the launcher, picks the only
 * row, and passes the result back through the shadow launcher. It then expects DownloadService to
 * be started with the chosen package, which the UpgradeServer offers. Both tests poll with
 * LauncherStart.tick, because loading and checking finish asynchronously.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.PreferenceUtils;
import unnamed.UpgradeInfo;
import unnamed.UpgradeServer;
import unnamed.WidgetListServer;

/**
 * The "more widgets" list from the widget server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineWidgetTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void listsOfferedWidgetsAndShowsErrorWhenServerIsGone() throws Exception {
        // Each file in the directory is one offered widget: the file name is its package and its
        // text is the label the list shows.
        File offered = Files.createTempDirectory("widgets").toFile();
        Files.write(new File(offered, "net.qihoo.launcher.widget.weibo").toPath(), "Weibo".getBytes("UTF-8"));
        WidgetListServer server = new WidgetListServer(offered);
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "widget_server_url", server.getUrl());
        OnlineWidget activity = Robolectric.buildActivity(OnlineWidget.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter is set only once the list has loaded, so the loop ticks until it exists or
        // TICKS run out.
        for (int i = 0; i < LauncherStart.TICKS && list.getAdapter() == null; i++) {
            LauncherStart.tick();
        }

        // The single file gives a count of 1, and the item is its label.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Weibo", list.getAdapter().getItem(0));

        // The server is stopped before the refresh, so the reload cannot reach it and the error
        // view has to appear.
        server.stop();
        activity.findViewById(R.id.widget_online_error_refresh).performClick();
        View error = activity.findViewById(R.id.widget_online_error);
        for (int i = 0; i < LauncherStart.TICKS && error.getVisibility() != View.VISIBLE; i++) {
            LauncherStart.tick();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void chosenWidgetIsDownloadedByTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File offered = Files.createTempDirectory("widgets").toFile();
        Files.write(new File(offered, "net.qihoo.launcher.widget.weibo").toPath(), "Weibo".getBytes("UTF-8"));
        WidgetListServer server = new WidgetListServer(offered);
        UpgradeServer upgrades = new UpgradeServer();
        try {
            upgrades.offer("net.qihoo.launcher.widget.weibo", "Weibo", 2, "2.0", new byte[] { 1 }, null, false);
            PreferenceUtils.putValue(app, "widget_server_url", server.getUrl());
            PreferenceUtils.putValue(app, "upgrade_server_url", upgrades.getUrl() + "/versions");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Launcher launcher = LauncherStart.startLauncher();
            // As the widget panel's "more" entry starts the list.
            Intent more = new Intent(launcher, OnlineWidget.class);
            // Starting for a result records the request with the shadow launcher, so receiveResult
            // can later deliver the list's answer to it.
            launcher.startActivityForResult(more, 9);
            // The list is built from the same intent object that receiveResult is matched against.
            OnlineWidget activity = Robolectric.buildActivity(OnlineWidget.class, more).setup().get();
            ListView list = (ListView) activity.findViewById(android.R.id.list);
            for (int i = 0; i < LauncherStart.TICKS && list.getAdapter() == null; i++) {
                LauncherStart.tick();
            }

            // The first and only row is picked.
            list.performItemClick(list, 0, 0);
            assertTrue(activity.isFinishing());
            // This delivers the list's result to the launcher as the system would; the download is
            // expected only after that.
            shadowOf(launcher).receiveResult(more, Activity.RESULT_OK, shadowOf(activity).getResultIntent());

            Intent download = null;
            // Ticks until the launcher starts a service or TICKS run out.
            for (int i = 0; i < LauncherStart.TICKS && download == null; i++) {
                LauncherStart.tick();
                download = shadowOf(app).getNextStartedService();
            }
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertEquals("net.qihoo.launcher.widget.weibo", UpgradeInfo.readFromIntent(download).getPackageName());
        } finally {
            // Both servers are stopped even if an assertion fails.
            server.stop();
            upgrades.stop();
        }
    }
}
