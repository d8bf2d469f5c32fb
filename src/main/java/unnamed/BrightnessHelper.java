/*
 * Static brightness helpers: read the current brightness mode and level from system settings,
 * check for a light sensor, and start BrightnessResolverActivity with a target mode and level
 * passed as the "mode" and "value" extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.BrightnessResolverActivity;

import java.util.List;

public class BrightnessHelper {
    /**
     * Opens the brightness activity; a negative mode or value keeps the current setting.
     */
    public static void launchBrightnessDialog(Context context, int mode, int value) {
        if (mode < 0) {
            mode = getBrightnessMode(context);
        }
        if (value < 0) {
            value = getBrightnessValue(context);
        }
        Intent i = new Intent();
        i.setClass(context, BrightnessResolverActivity.class);
        // NEW_TASK lets this start from a non-activity context, such as the stored context
        // BrightnessSwitcher passes.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("mode", mode);
        i.putExtra("value", value);
        context.startActivity(i);
    }

    public static int getBrightnessMode(Context ctx) {
        // A missing setting reads as 0, the manual mode value.
        return Settings.System.getInt(ctx.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
    }

    public static int getBrightnessValue(Context ctx) {
        // A missing level falls back to brightnessMidMax, the top of the mid band; with the
        // default constants that is 138.
        return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                BrightnessSwitcher.brightnessMidMax);
    }

    public static boolean hasLightSensor(Context context) {
        boolean hasLightSensor = false;
        SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            // True when the sensor list holds at least one light sensor; a null manager or null
            // list gives false.
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_LIGHT);
            if (sensors != null && sensors.size() > 0) {
                hasLightSensor = true;
            }
        }
        return hasLightSensor;
    }
}
