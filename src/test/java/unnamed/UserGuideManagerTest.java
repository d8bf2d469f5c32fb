package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The user guide: once the home screen has loaded with the host launcher installed, a small
 * animated guide offers to go to the host; it is offered only once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserGuideManagerTest {

    @Test
    public void theGuideOffersTheHostLauncherOnceAndItsOkStartsIt() throws Exception {
        ComponentName host = new ComponentName(PluginSlaveManager.HOST_PACKAGE, "com.qihoo360.launcher.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(host);
        IntentFilter filter = new IntentFilter(PluginSlaveManager.HOST_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(host, filter);

        // The guide lives in static fields, which an earlier test's launcher may still hold.
        UserGuideManager.animationView = null;
        UserGuideManager.popup = null;
        UserGuidePreferences.setRecommend(RuntimeEnvironment.getApplication(), UserGuidePreferences.MODE_RECOMMEND, false);

        Launcher launcher = DragControllerTest.startLauncher();
        assertTrue(UserGuideManager.isShowing());

        UserGuideManager.animationView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DragControllerTest.idle(100);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(host, started.getComponent());
        assertFalse(UserGuideManager.isShowing());
        assertFalse(UserGuidePreferences.shouldRecommend(launcher, UserGuidePreferences.MODE_RECOMMEND));
    }
}
