/*
 * Writes the brightness mode and value passed in the extras to the system settings, then applies
 * the same brightness to its own window. It broadcasts the change inside its own package and
 * closes itself after half a second. When an extra is missing, the current value from
 * BrightnessHelper is used.
 */
package com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import java.util.Timer;

import unnamed.BrightnessHelper;
import unnamed.FinishActivityTask;

/**
 * Applies the brightness mode and value in its extras "mode" and "value": it writes the system
 * settings, shows the value on its own window at once, tells the switcher, and closes itself
 * shortly after.
 */
public class BrightnessResolverActivity extends Activity {

    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra("mode", BrightnessHelper.getBrightnessMode(this));
        int value = intent.getIntExtra("value", BrightnessHelper.getBrightnessValue(this));
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            // A failed write is only logged; the window brightness and the broadcast still go
            // ahead.
            Log.e("Launcher.SwitcherView", "write brightness error", e);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Automatic mode clears the window override. Manual mode turns 0..255 into a fraction with
        // a floor of 1: value 0 becomes 1/255, about 0.004, and value 128 becomes about 0.5.
        lp.screenBrightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(value, 1) / 255f;
        getWindow().setAttributes(lp);
        // setPackage limits the broadcast to receivers in this app.
        sendBroadcast(new Intent("net.qihoo.brightness").setPackage(getPackageName()));
        mTimer = new Timer();
        mTimer.schedule(new FinishActivityTask(this), 500L);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Cancelling the timer stops the finish task from running against an activity that is
            // already destroyed.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
