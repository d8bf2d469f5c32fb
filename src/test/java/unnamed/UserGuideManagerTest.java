/*
 * Installs the host, starts the launcher and expects the guide to be showing at once. The test
 * clicks the guide's animation view, confirms the latest alert dialog, and idles 100 ms. It then
 * checks that the host component was the next started activity, that the guide is hidden, and that
 * MODE_RECOMMEND no longer asks for a recommendation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The user guide: once the home screen has loaded with the host launcher installed, a small
 * animated guide offers to go to the host; it is offered only once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserGuideManagerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void theGuideOffersTheHostLauncherOnceAndItsOkStartsIt() throws Exception {
        LauncherStart.installHost(147);

        Launcher launcher = LauncherStart.startLauncher();
        // The guide is checked right after startLauncher, without any extra idling.
        assertTrue(UserGuideManager.isShowing());

        UserGuideManager.animationView.performClick();
        // getLatestDialog returns the most recently created dialog, so the click must be what
        // built it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherStart.idle(100);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherStart.HOST, started.getComponent());
        assertFalse(UserGuideManager.isShowing());
        // MODE_RECOMMEND now reads false; that stored flag is what keeps the guide from being
        // offered a second time.
        assertFalse(UserGuidePreferences.shouldRecommend(launcher, UserGuidePreferences.MODE_RECOMMEND));
    }
}
