/*
 * Shows a full-screen white view at full window brightness and keeps the screen on, so the display
 * serves as a flashlight; any tap finishes the activity.
 */
package com.qihoo360.launcher.plugin.iphone.widget.switcher.resolver.light;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * The flashlight on a device without a camera flash: a white screen at full brightness, closed by
 * a tap.
 */
public class WhiteScreenForFlashlightActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View white = new View(this);
        white.setBackgroundColor(Color.WHITE);
        white.setOnClickListener(this);
        setContentView(white);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The brightness override applies to this window only; system brightness settings are left
        // as they are.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
