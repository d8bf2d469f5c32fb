/*
 * Checks three switchers directly against Settings.System on the Robolectric main looper.
 * AutoRotateSwitcher is registered and toggled twice before the first change is reported, and the
 * second request must be held and replayed once the report arrives. ScreenTimeoutResolver must
 * round a timeout between steps up to the next icon and cycle through its steps, wrapping after
 * the longest. BrightnessSwitcher's icon must follow inclusive band limits, and
 * BrightnessResolverActivity must write the brightness value and mode passed in its extras.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.BrightnessResolverActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the switchers rest on: a toggle asked for while one is in flight, the screen timeout
 * cycle and its rounding, the brightness bands.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitcherResolverTest {
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Settings.System.getInt without a default throws SettingNotFoundException when the setting
     * was never written, so a missing write fails loudly instead of reading as 0.
     */
    private int getSystemInt(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(app.getContentResolver(), name);
    }

    @Test
    public void toggleAskedInFlightIsReplayedWhenTheStateSettles() throws Exception {
        // Rotation starts at 0, so the first toggle asks for 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        AutoRotateSwitcher switcher = new AutoRotateSwitcher(app);
        switcher.register();

        switcher.toggle(app);
        // The first toggle has written 1 already, but the switcher reports 5 and not a settled
        // state until the change is reported back. The second toggle lands in that gap.
        assertEquals(5, switcher.getCurrentState(app));
        // Asked again before the change is reported: only remembered.
        switcher.toggle(app);
        // The second toggle wrote nothing, so the setting still reads 1.
        assertEquals(1, getSystemInt(Settings.System.ACCELEROMETER_ROTATION));

        // The report of "on" replays the request for "off".
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle delivers the report of 1, and the held request writes 0. The second idle
        // delivers that change, so the state settles at 0.
        assertEquals(0, getSystemInt(Settings.System.ACCELEROMETER_ROTATION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, switcher.getCurrentState(app));
    }

    @Test
    public void screenTimeoutRoundsUpAndCycles() throws Exception {
        ScreenTimeoutResolver timeout = new ScreenTimeoutResolver(app);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        // 45000 ms lies below the one-minute step, so the icon rounds up to 1m. The toggle then
        // moves one step past 60000, to 120000.
        assertEquals(R.drawable.switcher_screentimeout_1m, timeout.getSwitchState(app));
        timeout.toggle(app);
        assertEquals(120000, getSystemInt(Settings.System.SCREEN_OFF_TIMEOUT));

        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        // 3600000 shows the infinity icon. The next toggle wraps to the first step, 5000, and the
        // one after that goes to 15000.
        assertEquals(R.drawable.switcher_screentimeout_infinity, timeout.getSwitchState(app));
        timeout.toggle(app);
        assertEquals(5000, getSystemInt(Settings.System.SCREEN_OFF_TIMEOUT));
        timeout.toggle(app);
        assertEquals(15000, getSystemInt(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void brightnessBandsChooseTheIconAndTheActivityAppliesTheChoice() throws Exception {
        BrightnessSwitcher brightness = new BrightnessSwitcher(app);
        // Each pair holds a brightness value and the icon it must give. The pairs straddle both
        // limits, so brightnessOffMax is still off, +1 is mid, brightnessMidMax is still mid and
        // +1 is on.
        int[][] bands = {
                { BrightnessSwitcher.brightnessOffMax, R.drawable.switcher_brightness_off },
                { BrightnessSwitcher.brightnessOffMax + 1, R.drawable.switcher_brightness_mid },
                { BrightnessSwitcher.brightnessMidMax, R.drawable.switcher_brightness_mid },
                { BrightnessSwitcher.brightnessMidMax + 1, R.drawable.switcher_brightness_on },
        };
        for (int[] band : bands) {
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, band[0]);
            assertEquals(band[1], brightness.getSwitchState(app));
        }

        // The extras ask for automatic mode with the value brightnessOffMax, and the activity
        // applies both during setup().
        Intent apply = new Intent(app, BrightnessResolverActivity.class)
                .putExtra("mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                .putExtra("value", BrightnessSwitcher.brightnessOffMax);
        Robolectric.buildActivity(BrightnessResolverActivity.class, apply).setup();
        assertEquals(BrightnessSwitcher.brightnessOffMax, getSystemInt(Settings.System.SCREEN_BRIGHTNESS));
        // In automatic mode the auto icon is shown, although the stored value alone would give the
        // off icon.
        assertEquals(R.drawable.switcher_brightness_auto, brightness.getSwitchState(app));
    }
}
