/*
 * Cycles screen brightness through three bands: off (up to brightnessOffMax), mid (up to
 * brightnessMidMax) and on (above that), plus automatic mode when a light sensor exists. toggle
 * reads the current level and mode, chooses the next target and hands it to
 * BrightnessHelper.launchBrightnessDialog, which starts the activity that applies it.
 * getSwitchState picks the icon from the same bands. On devices DeviceUtils flags, and on one
 * exact device and release pair, toggle opens the superclass launch intent instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class BrightnessSwitcher extends SwitcherResolver {
    /**
     * Thresholds come from platform constants with fallbacks; with fallbacks 20 and 255, off max
     * is 30, on is 255, and mid max is 20 + 235/2 + 1 = 138 using integer division.
     */
    public static final int brightnessOffMax = readPowerConstant("BRIGHTNESS_DIM", 20) + 10;
    public static final int brightnessOnValue = readPowerConstant("BRIGHTNESS_ON", 255);
    static final int brightnessMidMax = readPowerConstant("BRIGHTNESS_DIM", 20)
            + (brightnessOnValue - readPowerConstant("BRIGHTNESS_DIM", 20)) / 2 + 1;

    // Reads a hidden integer constant from android.os.Power, falling back to PowerManager, then
    // to the given value where neither has it or reflection is refused
    private static int readPowerConstant(String name, int fallback) {
        // A missing class, refused access or a non-Integer value throws and is caught, so lookup
        // moves on to PowerManager and then to the fallback.
        try {
            Object v = StorageUtils.getFieldValue(null, Class.forName("android.os.Power"), name);
            if (v != null) {
                return ((Integer)v).intValue();
            }
        } catch (Throwable t) {
        }
        try {
            Object v = StorageUtils.getFieldValue(null, Class.forName("android.os.PowerManager"), name);
            if (v != null) {
                return ((Integer)v).intValue();
            }
        } catch (Throwable t) {
        }
        return fallback;
    }

    public BrightnessSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public BrightnessSwitcher(Context context) {
        this(context, null);
    }

    /**
     * Nothing is launched when the superclass returns no launch intent.
     */
    private void resolveState(Context context) {
        Intent i = getLaunchIntent(context);
        if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        // Brightness has no on/off drawable; the icon comes from getSwitchState.
        return 0;
    }

    @Override
    public int getDisplayState(Context context) {
        return 0;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
    }

    @Override
    public void toggle(Context context) {
        // These devices get the launch intent's screen instead of the brightness cycle.
        if (DeviceUtils.shouldOpenBrightnessSettings() || isLegacyDevice()) {
            resolveState(context);
            return;
        }

        final int activeMinVal = brightnessOffMax;
        final int midMinVal = brightnessMidMax;

        int brightness = BrightnessHelper.getBrightnessValue(context);
        int mode = BrightnessHelper.getBrightnessMode(context);
        int newMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        int value = brightness;
        boolean hasSensor = BrightnessHelper.hasLightSensor(context);
        // With a sensor: automatic goes to the off level in manual mode, off goes to mid, mid goes
        // to on, and on goes to the off level in automatic mode. Example: 200 manual becomes 30
        // automatic, then 30 manual, then 138, then 255, then automatic again.
        if (hasSensor) {
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                value = BrightnessSwitcher.brightnessOffMax;
            } else if (brightness <= activeMinVal) {
                value = midMinVal;
                // This branch is reached only when the mode is not automatic, so the current mode
                // is kept.
                newMode = mode;
            } else if (brightness <= midMinVal) {
                value = BrightnessSwitcher.brightnessOnValue;
                newMode = mode;
            } else {
                value = activeMinVal;
                newMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            }
        } else {
            // Without a sensor the mode stays manual and the level cycles 30 to 138 to 255 and
            // back to 30 with the default constants.
            if (brightness <= activeMinVal) {
                value = midMinVal;
            } else if (brightness <= midMinVal) {
                value = brightnessOnValue;
            } else {
                value = activeMinVal;
            }
        }
        // Uses the stored context rather than the parameter.
        BrightnessHelper.launchBrightnessDialog(this.context, newMode, value);
    }

    @Override
    public int getSwitchState(Context context) {
        int resId = R.drawable.switcher_brightness_off;
        if (BrightnessHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            resId = R.drawable.switcher_brightness_auto;
        } else {
            // Here a missing level defaults to 0, not the mid value used by BrightnessHelper, so
            // the off icon shows.
            int brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0);
            if (brightness <= brightnessOffMax) {
                resId = R.drawable.switcher_brightness_off;
            } else if (brightness <= brightnessMidMax) {
                resId = R.drawable.switcher_brightness_mid;
            } else {
                resId = R.drawable.switcher_brightness_on;
            }
        }
        return resId;
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_brightness ;
    }

    @Override
    public String getActionName() {
        return "net.qihoo.brightness";
    }

    @Override
    public void onLaunch(Context context, Intent i) {
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_brightness  ;
    }

    @Override
    protected String getStatName() {
        return "BrightnessResolver";
    }

    /**
     * Matches only this exact device name and release string.
     */
    private boolean isLegacyDevice() {
        return ("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE));
    }
}
