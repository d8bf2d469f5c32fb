package com.qihoo360.launcher.plugin.iphone.widget.screenlock;

import android.app.Activity;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.iconwidget.IconWidgetView;

import unnamed.ScreenLockResolver;

/**
 * The 1x1 one-tap screen lock. It locks through the device-admin app, which it installs from the
 * bundled copy and asks admin rights for first, as the screen lock switcher does.
 */
public class ScreenLockWidgetView extends IconWidgetView {
    /** The device-admin app's version that the bundled copy brings; older ones are replaced. */
    private static final int LOCK_APP_VERSION = 3;

    private final ScreenLockResolver resolver;

    public ScreenLockWidgetView(Activity activity) {
        super(activity);
        resolver = new ScreenLockResolver(activity);
    }

    @Override
    public String getComponentPackage() {
        return "com.qihoo360.launcher.deviceadmin";
    }

    @Override
    public int getTextResId() {
        return R.string.screen_lock_widget_name;
    }

    @Override
    public int getIconResId() {
        return R.drawable.screen_lock_widget_icon;
    }

    @Override
    public int getCurrentVersion() {
        return LOCK_APP_VERSION;
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.screen_lock_widget_name);
    }

    @Override
    public void handleClickMainVew(View v) {
        resolver.toggle(activity);
    }

    /**
     * Back from the installer or the device-admin screen: the lock goes on where it was asked for.
     */
    @Override
    public void onResume() {
        super.onResume();
        resolver.onResume();
    }
}
