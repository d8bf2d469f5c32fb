/*
 * Shows and toggles the device's Wi-Fi through the system WifiManager, as one switcher built on
 * SwitcherResolver. The raw Wi-Fi state is folded into the numbers 0 to 4, which getDisplayState
 * returns and applyState draws. A switch request goes to setWifiEnabled; only when there is no
 * manager or the request is refused does the switcher redraw the real state and start its target.
 * The state-change broadcast named by getActionName leads to onLaunch, which reads the state anew.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

/**
 * Switcher for Wi-Fi. Where the system refuses the change to this app, the Wi-Fi settings page
 * opens instead.
 */
public class WifiSwitcher extends SwitcherResolver {
    private final WifiManager wifiManager;

    public WifiSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
        // The service is looked up on the application context, not the given one, so the manager
        // is not tied to that context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean on) {
        return on ? R.drawable.switcher_wifi_state_on : R.drawable.switcher_wifi_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        // A missing manager gives 4, the same value as an unknown state.
        return wifiManager == null ? 4 : mapWifiState(wifiManager.getWifiState());
    }

    /**
     * Disabled gives 0, enabled 1, disabling 2, enabling 3, and anything else 4.
     */
    private static int mapWifiState(int state) {
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLED:
                return 0;
            case WifiManager.WIFI_STATE_ENABLED:
                return 1;
            case WifiManager.WIFI_STATE_DISABLING:
                return 2;
            case WifiManager.WIFI_STATE_ENABLING:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public void onSwitch(Context context, boolean turnOn) {
        // setWifiEnabled returns false when the system does not apply the change, so that case
        // joins the null-manager case.
        if (wifiManager == null || !wifiManager.setWifiEnabled(turnOn)) {
            // The state is read again, so the switch goes back from the requested position to what
            // Wi-Fi really is.
            applyState(context, getDisplayState(context));
            startTarget(this.context);
        }
    }

    @Override
    public void onLaunch(Context context, Intent intent) {
        // The Wi-Fi state is read again, for the system's broadcast and for the refresh alike.
        applyState(context, getDisplayState(context));
    }

    @Override
    public String getActionName() {
        // The system broadcasts this action each time the Wi-Fi state changes.
        return WifiManager.WIFI_STATE_CHANGED_ACTION;
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_wifi;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_wifi;
    }

    @Override
    protected String getStatName() {
        return "WifiResolver";
    }
}
