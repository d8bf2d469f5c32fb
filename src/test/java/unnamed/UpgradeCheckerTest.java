/*
 * Starts an UpgradeServer before each test and points the upgrade URL preference at its
 * "/versions" path. The first test lets the launcher tick until notification 1 appears and checks
 * the check-update broadcast sent to the store package. It then opens the notification's dialog
 * and leaves with the ignore box ticked, so version 2 becomes the ignored version. The second
 * calls UpgradeChecker and UpgradeHelper directly: the force flag survives an intent round trip,
 * an ignored version is not offered, and the 24-hour check rule holds. The third measures the
 * contrast of each dialog text against its background.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivityTest;
import com.qihoo360.launcher.plugin.iphone.support.upgrade.UpgradeDialogActivity;
import com.qihoo360.launcher.plugin.iphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher's daily upgrade check with its notification, and the rules it keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpgradeCheckerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private static final String PACKAGE = "com.qihoo360.launcher.plugin.iphone";

    private final Application app = RuntimeEnvironment.getApplication();
    private UpgradeServer server;

    @Before
    public void startServer() throws Exception {
        server = new UpgradeServer();
        // The URL is written before each test runs, so both the launcher and the direct
        // UpgradeChecker calls reach this server.
        PreferenceUtils.putValue(app, "upgrade_server_url", server.getUrl() + "/versions");
    }

    @After
    public void stopServer() {
        // @After runs even when a test fails, so no server outlives its test.
        server.stop();
    }

    @Test
    public void launcherChecksDailyAndNotifiesTheNewVersion() throws Exception {
        // The last argument is the force flag. The second test passes true and reads it back
        // through isForceUpgrade.
        server.offer(PACKAGE, "Launcher", 2, "2.0", new byte[] {1}, null, false);

        LauncherStart.startLauncher();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The loop stops at the first notification with id 1, or after TICKS ticks.
        for (int i = 0; i < LauncherStart.TICKS && shadowOf(manager).getNotification(1) == null; i++) {
            LauncherStart.tick();
        }
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        // The last matching broadcast is kept. If there is none, store stays null and getPackage
        // throws.
        Intent store = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.qihoo.appstore.action.CHECK_UPDATE".equals(sent.getAction())) {
                store = sent;
            }
        }
        assertEquals("com.qihoo.appstore", store.getPackage());

        // The saved intent is the one the notification's PendingIntent wraps, and it is used
        // unchanged to start the dialog.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpgradeDialogActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(UpgradeDialogActivity.class, open).setup();
        AlertDialog dialog = UpgradeActivityTest.awaitDialog();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.dialog_container);
        // The ignore box is taken as the container's last child. A view added after it would break
        // the cast or tick the wrong view.
        CheckBox ignore = (CheckBox) container.getChildAt(container.getChildCount() - 1);
        ignore.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button click posted, so the ignored code is stored before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, UpgradeHelper.getIgnoredVersionCode(app));
    }

    @Test
    public void ignoredVersionAndTheLastDayAreNotCheckedAgain() throws Exception {
        server.offer(PACKAGE, "Launcher", 2, "2.0", new byte[] {1}, null, true);
        UpgradeInfo offered = UpgradeChecker.getAvailableUpgrade(app);
        assertEquals(2, offered.getVersionCode().intValue());
        Intent intent = new Intent();
        offered.writeToIntent(intent);
        assertTrue(UpgradeInfo.readFromIntent(intent).isForceUpgrade());
        UpgradeHelper.setIgnoredVersionCode(app, 2);
        // Once 2 is ignored, the same offer on the server yields null.
        assertNull(UpgradeChecker.getAvailableUpgrade(app));

        // The last check is set 25 hours back, which is more than a day, so the check is due.
        UpgradeHelper.setLastCheckTime(app, System.currentTimeMillis() - 25 * 3600 * 1000L);
        UpgradeChecker checker = new UpgradeChecker(app, new Handler());
        assertTrue(checker.isCheckDue());
        checker.recordLastCheckTime();
        assertFalse(checker.isCheckDue());
        // A new checker also reads not due, so recordLastCheckTime stored the time and did not
        // just keep it in the first object.
        assertFalse(new UpgradeChecker(app, new Handler()).isCheckDue());
    }

    /** The contrast of two colours, from 1 (the same) to 21 (black on white). */
    private static double contrast(int first, int second) {
        // Adding 0.05 to both luminances gives the ratio its range: white (1) against black (0)
        // gives 1.05 / 0.05 = 21.
        double a = Color.luminance(first) + 0.05;
        double b = Color.luminance(second) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDailyOfferReadsOnItsDialog() throws Exception {
        server.offer(PACKAGE, "Launcher", 2, "2.0", new byte[] {1}, null, false);
        Intent open = new Intent(app, UpgradeDialogActivity.class);
        // The offer is written into the intent directly, with no launcher run in between.
        UpgradeChecker.getAvailableUpgrade(app).writeToIntent(open);
        Robolectric.buildActivity(UpgradeDialogActivity.class, open).setup();
        AlertDialog dialog = UpgradeActivityTest.awaitDialog();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.dialog_container);
        // The container's parent is the content area, and its pixel one step in from the top-left
        // corner is taken as the colour behind the text.
        View content = (View) container.getParent();
        int[] at = new int[2];
        content.getLocationInWindow(at);
        int behind = LauncherStart.draw(dialog.getWindow().getDecorView()).getPixel(at[0] + 1, at[1] + 1);
        for (int i = 0; i < container.getChildCount(); i++) {
            int text = ((TextView) container.getChildAt(i)).getCurrentTextColor();
            // Every child is cast to TextView, so the ignore CheckBox, itself a TextView, is held
            // to the same 4.5 ratio. On failure, the message shows the background in hex.
            assertTrue(Integer.toHexString(behind), contrast(text, behind) > 4.5);
        }
    }
}
