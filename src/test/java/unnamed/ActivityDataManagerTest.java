/*
 * A Robolectric test of the static exit timer: it ends one activity's full lifecycle, takes the
 * timer thread from ActivityDataManager.exitTimer, then starts a second activity and checks that
 * the field is cleared and the thread ends within 5 s.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The exit timer: the process ends 30 s after its last activity has gone, unless another comes.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDataManagerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void lastActivityGoneStartsTheExitTimerAndANewOneStopsIt() throws Exception {
        // Runs the whole lifecycle through destroy, so no activity of the process is left and the
        // timer starts.
        Robolectric.buildActivity(FeedbackActivity.class).setup().pause().stop().destroy();
        Thread timer = ActivityDataManager.exitTimer;
        assertTrue(timer.isAlive());

        Robolectric.buildActivity(FeedbackActivity.class).setup();

        assertNull(ActivityDataManager.exitTimer);
        // Waits at most 5 s, far less than 30 s, so the thread can only have ended because the new
        // activity stopped it.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }
}
