/*
 * Robolectric tests of the plug-in's preview activity, the entry that either forwards to an
 * installed host launcher or offers to fetch one. Each test fixes the host state first, with
 * installHost for an installed host and a local HostDownloadServer whose address is written to the
 * plugin_server_url preference. The download flow is asynchronous, so the tests tick until a
 * dialog, a toast or the end of the download shows up, then assert on dialogs, toasts and the
 * intents the activity starts.
 */
package com.qihoo360.launcher.plugin.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HostDownloadServer;
import unnamed.PreferenceUtils;

/**
 * The plug-in's entry: jump to the host launcher, or download the host and install it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPreviewActivityTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void startWithHostJumpsToHost() throws Exception {
        // With host 147 installed the activity forwards at once; the next test installs 146 and
        // gets the download offer instead.
        LauncherStart.installHost(147);

        PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherStart.HOST, started.getComponent());
        // The forwarding intent names the plug-in by its own package in the fromPlugin extra, and
        // the activity finishes behind it.
        assertEquals(activity.getPackageName(), started.getStringExtra("fromPlugin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithOldHostDownloadsHostThenInstallsIt() throws Exception {
        LauncherStart.installHost(146);
        File served = Files.createTempDirectory("host").toFile();
        // The build's resource archive serves as the downloaded file's bytes; only their identity
        // matters, checked against the installed file at the end.
        byte[] apk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        Files.write(new File(served, "com.qihoo360.launcher.apk").toPath(), apk);
        HostDownloadServer server = new HostDownloadServer(served);
        // Points the activity at the local server; must be written before the activity is built.
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "plugin_server_url", server.getUrl());
        try {
            PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();
            // With the older host the activity stays open and waits for the apply button.
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.plugin_apply_single).performClick();
            // The offer check runs in the background, so the test ticks until its dialog appears,
            // at most LauncherStart.TICKS times.
            for (int i = 0; i < LauncherStart.TICKS && ShadowDialog.getLatestDialog() == null; i++) {
                LauncherStart.tick();
            }
            assertEquals(activity.getString(R.string.download_launcher_msg),
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            LauncherStart.tick();
            // Ticks while the tracker still reports a download for this package, then one tick
            // more so the dialog can close.
            for (int i = 0; i < LauncherStart.TICKS
                    && PluginPreviewActivity.getDownloadTracker(activity).isDownloading(activity.getPackageName()); i++) {
                LauncherStart.tick();
            }
            LauncherStart.tick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            activity.findViewById(R.id.plugin_apply_single).performClick();
            // With the file on disk, a second apply goes straight to installing: an ACTION_VIEW
            // intent whose data path holds the same bytes the server sent.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            // Runs even when an assert fails, so the server never outlives the test.
            server.stop();
        }
    }

    @Test
    public void applyWithoutOfferShowsCheckError() throws Exception {
        // An empty folder, so the server has no host file to offer.
        HostDownloadServer server = new HostDownloadServer(Files.createTempDirectory("none").toFile());
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "plugin_server_url", server.getUrl());
        try {
            PluginPreviewActivity activity = Robolectric.buildActivity(PluginPreviewActivity.class).setup().get();
            activity.findViewById(R.id.plugin_apply_single).performClick();
            for (int i = 0; i < LauncherStart.TICKS && ShadowToast.getLatestToast() == null; i++) {
                LauncherStart.tick();
            }

            assertEquals(activity.getString(R.string.download_checking_error), ShadowToast.getTextOfLatestToast());
            // A failed check shows only the error toast and opens no dialog.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }
}
