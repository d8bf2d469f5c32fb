/*
 * Runs a GPS switch tile whose state is whether the GPS location provider is enabled in secure
 * settings. toggle sends a broadcast to the system settings app's widget provider when a matching
 * receiver exists. When none matches, or sending fails, it opens the location source settings
 * screen. getActionName is null; register adds a GpsSettingObserver on the allowed-providers
 * setting, and unregister removes it.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class GpsSwitcher extends SwitcherResolver {

    private GpsSettingObserver settingsObserver;

    public GpsSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public GpsSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        return isEnabled ? R.drawable.switcher_gps_on
                : R.drawable.switcher_gps_off;
    }

    @Override
    public int getDisplayState(Context context) {
        // Reads through the stored context; the parameter is not used.
        boolean isGpsOn = Settings.Secure.isLocationProviderEnabled(
                this.context.getContentResolver(), LocationManager.GPS_PROVIDER);
        return isGpsOn ? 1 : 0;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
    }

    @Override
    public void toggle(Context context) {
        final boolean success;
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");

        // The broadcast is attempted only when a matching receiver is found; otherwise the
        // settings screen is opened.
        success = StorageUtils.hasReceiver(context, intent);
        if (success) {
            Intent intentMatch = new Intent();
            intentMatch.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intentMatch.addCategory("android.intent.category.ALTERNATIVE");
            // The data URI is set only on the sent intent, not on the one passed to hasReceiver.
            intentMatch.setData(Uri.parse("custom:3"));
            // Request code 0 means an existing PendingIntent that matches this intent is reused;
            // the system requires it to be immutable.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentMatch,
                    PendingIntent.FLAG_IMMUTABLE);
            try {
                pendingIntent.send();
            } catch (Exception e) {
                Log.e("Launcher.SwitcherView", "pendingIntent send (open gps) exception");
                // sending failed, open the location settings instead
                resolveState(context);
            }
        } else {
            resolveState(context);
        }
    }

    private void resolveState(Context context) {
        Intent launchIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets this start from a non-activity context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }
    
    @Override
    public boolean shouldShowToast() {
        return false;
    }
    
    @Override
    public int getLabelResource() {
        return R.string.switcher_gps;
    }

    @Override
    public void onLaunch(Context context, Intent i) {
        // The intent is ignored; the state is re-read from settings.
        applyState(context, getDisplayState(context));
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_gps;
    }

    @Override
    protected String getStatName() {
        return "GpsResolver";
    }
    
    @Override
    public void register() {
        super.register();
        final Uri settingUri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // The observer's callbacks run on a Handler bound to the looper of the thread calling
        // register.
        settingsObserver = new GpsSettingObserver(this, new Handler());
        context.getContentResolver().registerContentObserver(
                settingUri, true, settingsObserver);
    }
    
    @Override
    public void unregister() {
        super.unregister();
        // Depends on register having run, since it removes the observer that register created.
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }
}
