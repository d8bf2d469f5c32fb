/*
 * Turns statistics on and points the server-URL preference at a local StatsServer before starting
 * the launcher. The test then ticks until the first log arrives or TICKS runs out. That first log
 * must be a "value" record named "start". A second trackAppStart on the same day must return false
 * and send nothing. The finally block stops the server even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The usage statistics, where the user has let them, sent to the statistics server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatManagerTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    @Test
    public void launcherStartIsCountedOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatsServer server = new StatsServer();
        try {
            // Both preferences are written before startLauncher, so they are in place from the
            // launcher's first run.
            PreferenceUtils.putBoolean(app, "KEY_STAT_ENABLED", true);
            PreferenceUtils.putValue(app, "stat_server_url", server.getUrl());

            LauncherStart.startLauncher();
            // The loop stops at the first received log. If none arrives within TICKS, get(0) below
            // throws instead.
            for (int i = 0; i < LauncherStart.TICKS && server.getLogs().isEmpty(); i++) {
                LauncherStart.tick();
            }

            JSONObject start = server.getLogs().get(0);
            assertEquals("value", start.getString("kind"));
            assertEquals("start", start.getString("name"));
            // The second start on the same day returns false, and the log count stays at 1.
            assertFalse(StatManager.trackAppStart(app));
            assertEquals(1, server.getLogs().size());
        } finally {
            server.stop();
        }
    }
}
