/*
 * Runs a mobile-data switch tile: it reports data as 0 (off) or 1 (on), with 2 and 4 coming only
 * from a telephony fallback, and it turns data on or off through ApnManager. getDisplayState
 * checks the SIM and the mobile-data setting. On devices where DeviceUtils reports the toggle as
 * restricted, it instead uses the connected flag that onLaunch keeps from ANY_DATA_STATE
 * broadcasts. toggle has three outcomes: it warns when the SIM is absent, opens a mobile-network
 * settings screen on restricted devices, or defers to the superclass toggle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class ApnSwitcher extends SwitcherResolver {
    /**
     * Holds the package and class name from MobileNetworkResolver; it is replaced on every
     * restricted toggle and may become null.
     */
    private String[] apnInfo = new String[2];
    /**
     * Static, so the pending flag is shared by every ApnSwitcher instance; only setPending and
     * isPending touch it.
     */
    private static boolean isDefaultApn = false;
    private ApnManager helper;
    /**
     * Last connection state seen in a broadcast; it starts false, so a restricted device shows off
     * until a CONNECTED broadcast arrives.
     */
    private boolean connected = false;

    public ApnSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
        helper = new ApnManager(context);
    }

    public ApnSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean on) {
        return on ? R.drawable.switcher_apn_state_on : R.drawable.switcher_apn_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        // Every path that does not throw overwrites this initial 1.
        int state = 1;
        try {
            if (helper.isSimAbsent()) {
                state = 0;
            } else {
                boolean enabled = helper.isMobileDataEnabled();
                // On restricted devices the enabled setting read above is ignored and the
                // broadcast-driven flag decides the state.
                if (DeviceUtils.isMobileDataToggleRestricted()) {
                    if (connected) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                } else {
                    if (enabled) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable from ApnManager falls back to the telephony data state, e.g.
            // DATA_CONNECTING gives 2 and an unlisted value gives 4.
            state = toSwitchState(helper.getDataState());
        }
        return state;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
        helper.setMobileDataEnabled(isEnabled);
    }

    @Override
    protected void onStateChanged(boolean isEnabled) {
        if (stateListener != null) {
            int state = isEnabled ? 1 : 0;
            stateListener.setState(state);
        }
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_apn;
    }

    @Override
    public void toggle(Context context) {
        // A restricted device cannot switch mobile data: in either state a tap opens the
        // mobile-network settings page instead.
        if (helper.isSimAbsent()) {
            ToastUtils.showToast(context, R.string.sim_card_absent);
        } else if (DeviceUtils.isMobileDataToggleRestricted()) {
            Intent intent = null;
            // MobileNetworkResolver supplies an explicit settings component, and a null answer
            // falls back to the phone settings component; any other provider builds its own
            // intent.
            if (intentProvider instanceof MobileNetworkResolver) {
                intent = new Intent("android.intent.action.VIEW");
                apnInfo = ((MobileNetworkResolver)intentProvider).getSettingsComponents();
                if (apnInfo != null) {
                    intent.setClassName(apnInfo[0], apnInfo[1]);
                } else {
                    intent.setClassName("com.android.phone", "com.android.phone.Settings");
                }
            } else {
                intent = intentProvider.resolveIntent(context);
            }
            try {
                context.startActivity(intent);
                // The toast appears only after startActivity returns, and it uses the switcher's
                // stored context rather than the parameter.
                ToastUtils.showToast(this.context, R.string.apnresolver_skip_toast);
            } catch (Exception e) {
                Log.e("Launcher.SwitcherView", "", e);
                // The fallback to wireless settings sits outside any try, so an exception here
                // propagates to the caller.
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        } else {
            super.toggle(context);
        }
    }

    @Override
    public void onLaunch(Context context, Intent i) {
        // Only ANY_DATA_STATE intents are handled; CONNECTED and DISCONNECTED (any case) update
        // the flag, while CONNECTING or SUSPENDED leave it unchanged.
        if (getActionName().equals(i.getAction())) {
            String apnState = i.getStringExtra("state");
            if (apnState.toUpperCase().equals("DISCONNECTED")) {
                connected = false;
            } else if (apnState.toUpperCase().equals("CONNECTED")) {
                connected = true;
            }
            // The same string also drives the displayed state, e.g. "suspended" gives 2.
            int newState = parseConnectionState(apnState);
            applyState(context, newState);
        }
    }

    /**
     * Maps telephony data states: disconnected to 0, connected to 1, connecting or suspended to 2,
     * and anything else to 4.
     */
    private static int toSwitchState(int state) {
        switch (state) {
            case TelephonyManager.DATA_DISCONNECTED:
                return 0;
            case TelephonyManager.DATA_CONNECTED:
                return 1;
            case TelephonyManager.DATA_CONNECTING:
            case TelephonyManager.DATA_SUSPENDED:
                return 2;
            default:
                return 4;
        }
    }

    /**
     * Matching ignores case; a null or unrecognised string gives 0, so unlike toSwitchState this
     * never yields 4.
     */
    private static int parseConnectionState(String state) {
        int currentState = 0;
        if (state != null) {
            state = state.toUpperCase();

            if ("CONNECTED".equals(state)) {
                currentState = 1;

            } else if ("DISCONNECTED".equals(state)) {
                currentState = 0;

            } else if ("CONNECTING".equals(state) || "SUSPENDED".equals(state)) {
                currentState = 2;
            }
        }
        return currentState;
    }

    @Override
    public String getActionName() {
        return "android.intent.action.ANY_DATA_STATE";
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_apn;
    }

    @Override
    protected String getRefreshAction() {
        return "com.qihoo360.launcher.widget.switcher.resolver.ApnResolver.REFRESH";
    }

    @Override
    public void setPending(boolean isPending) {
        isDefaultApn = isPending;
    }

    @Override
    public boolean isPending() {
        return isDefaultApn;
    }

    @Override
    protected String getStatName() {
        return "ApnResolver";
    }
}
