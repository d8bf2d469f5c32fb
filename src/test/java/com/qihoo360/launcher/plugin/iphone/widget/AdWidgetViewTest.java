/*
 * Runs the widget download path end to end against a local UpgradeServer. The server offers the
 * clock-weather package, and the upgrade URL preference points the app at the server's /versions
 * path. A clockweather cell is added to the workspace before the launcher starts. Tapping the cell
 * shows the offer dialog, and confirming it should start DownloadService with an intent naming the
 * package. The server is stopped in finally even when an assertion fails.
 */
package com.qihoo360.launcher.plugin.iphone.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ItemDeleter;
import unnamed.LauncherWidgetInfo;
import unnamed.PreferenceUtils;
import unnamed.UpgradeInfo;
import unnamed.UpgradeServer;

/**
 * The clock-weather cell stands for a widget app that is not installed: a tap offers it, and the
 * offer asks the upgrade server for it and starts its download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdWidgetViewTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static final String CLOCKWEATHER = "net.qihoo.launcher.widget.clockweather";

    @Test
    public void tapOffersTheWidgetAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeServer server = new UpgradeServer();
        try {
            // The server offers version 2, named "2.0", with a three-byte body for the
            // clock-weather package.
            server.offer(CLOCKWEATHER, "Clock and weather", 2, "2.0", new byte[] { 1, 2, 3 }, null, false);
            // The app's upgrade check is pointed at this server instead of a remote one.
            PreferenceUtils.putValue(app, "upgrade_server_url", server.getUrl() + "/versions");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The cell is stored before startLauncher so the launcher binds it while loading.
            ItemDeleter.addItem(app, new LauncherWidgetInfo(
                    app.getResources().getInteger(R.integer.widget_view_type_clockweather), null, null),
                    -100L, 0, 0, 2, false);
            Launcher launcher = LauncherStart.startLauncher();

            // findView locates the bound ClockWeatherView; clicking it opens the offer dialog.
            LauncherStart.findView(launcher, ClockWeatherView.class).performClick();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.ad_clockweather_download_title), shadowOf(offer).getTitle());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The check runs on its own thread; its answer comes back through the main thread.
            Intent download = null;
            // Ticks until a started service appears or TICKS run out; if none appears, download
            // stays null and the next line fails.
            for (int i = 0; i < LauncherStart.TICKS && download == null; i++) {
                LauncherStart.tick();
                download = shadowOf(app).getNextStartedService();
            }
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // The UpgradeInfo carried by the intent must name the offered package.
            assertEquals(CLOCKWEATHER, UpgradeInfo.readFromIntent(download).getPackageName());
        } finally {
            server.stop();
        }
    }
}
