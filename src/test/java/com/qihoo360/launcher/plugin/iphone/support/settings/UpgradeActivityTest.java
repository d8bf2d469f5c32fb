/*
 * Starts UpgradeActivity against an UpgradeServer object whose "/versions" URL is saved in the
 * "upgrade_server_url" preference, with external storage marked as mounted. The check runs off the
 * main thread and shows an AlertDialog, which awaitDialog waits for by ticking. upgradeNow accepts
 * the offer, runs the DownloadService the tap starts, and waits for an install activity or a
 * toast. The tests cover a newer version that gets installed, a download whose checksum fails, a
 * version that is no newer, and a stopped server.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtils;
import unnamed.UpgradeServer;

/**
 * The manual upgrade check of the settings, against the upgrade server's stand-in, and the download
 * of the new version through DownloadService.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static final String PACKAGE = "com.qihoo360.launcher.plugin.iphone";
    /**
     * The bytes the server serves as the package. The install test compares the downloaded file
     * against them.
     */
    private static final byte[] APK = "the new version's package".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    private UpgradeServer server;

    @Before
    public void startServer() throws Exception {
        server = new UpgradeServer();
        PreferenceUtils.putValue(app, "upgrade_server_url", server.getUrl() + "/versions");
        // Marks external storage as mounted, which the download needs for writing its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the check thread has shown its dialog. */
    public static AlertDialog awaitDialog() throws InterruptedException {
        // Returns the first showing dialog found within LauncherStart.TICKS ticks, or null if none
        // appears.
        for (int i = 0; i < LauncherStart.TICKS; i++) {
            LauncherStart.tick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps "upgrade now" on the offer and runs the download the service starts. */
    private Intent upgradeNow() throws Exception {
        Robolectric.buildActivity(UpgradeActivity.class).setup();
        AlertDialog offer = awaitDialog();
        assertEquals("Launcher upgrade",
                shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the click's work start the download service, which is then
        // fetched from the application's started services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is created and given its
        // start command here, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Stops waiting as soon as the install activity starts or a toast appears. The returned
        // intent is null when only a toast came, as on a failed check.
        for (int i = 0; i < LauncherStart.TICKS && shadowOf(app).peekNextStartedActivity() == null
                && ShadowToast.getLatestToast() == null; i++) {
            LauncherStart.tick();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The offer has version code 2 and name "2.0" and carries no checksum.
        server.offer(PACKAGE, "Launcher", 2, "2.0", APK, null, false);

        Intent install = upgradeNow();

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the saved file, and that file must hold exactly the served
        // bytes.
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void downloadThatFailsItsChecksumIsNotInstalled() throws Exception {
        // The checksum is one the download is expected to fail against. The test expects no
        // install activity, an error toast, and the Launcher2.0.apk file gone from the download
        // folder.
        server.offer(PACKAGE, "Launcher", 2, "2.0", APK, "0123456789abcdef0123456789abcdef", false);

        assertNull(upgradeNow());

        assertEquals(app.getString(R.string.download_error_validatefile), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "360launcher/iphone/download/Launcher2.0.apk").exists());
    }

    @Test
    public void sameVersionIsNewestAndServerFailureIsReported() throws Exception {
        // An offer with version code 1 counts as no newer, so the dialog says the current version
        // is already the newest.
        server.offer(PACKAGE, "Launcher", 1, "1.0", APK, null, false);
        Robolectric.buildActivity(UpgradeActivity.class).setup();
        AlertDialog newest = awaitDialog();
        assertEquals(app.getString(R.string.settings_version_is_already_newest),
                ((TextView) newest.findViewById(android.R.id.message)).getText().toString());
        newest.dismiss();

        // With the server stopped, the same check shows the connection-failed message instead.
        server.stop();
        Robolectric.buildActivity(UpgradeActivity.class).setup();
        AlertDialog failed = awaitDialog();
        assertNotNull(failed);
        assertEquals(app.getString(R.string.download_checking_connection_failed),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
    }
}
