/*
 * Toggles airplane mode for a switcher widget: the on/off state is read from the AIRPLANE_MODE_ON
 * system setting, shown with one of two drawables, and changed by writing that setting and
 * broadcasting ACTION_AIRPLANE_MODE_CHANGED. Where DeviceUtils reports the setting as read-only, a
 * switch request instead opens the target settings screen and shows a toast. getActionName reports
 * the same action that a switch broadcasts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class AirplaneModeSwitcher extends SwitcherResolver {

    public AirplaneModeSwitcher(Context context) {
        this(context, null);
    }

    public AirplaneModeSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    @Override
    public int getStateResource(boolean on) {
        return on ?
                R.drawable.switcher_air_mode_state_on:
                R.drawable.switcher_air_mode_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        // A missing setting reads as 0, so it counts as off; any nonzero value, such as 1, maps to
        // display state 1.
        boolean airModeEnabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        return airModeEnabled ? 1 : 0;
    }

    @Override
    public void onSwitch(Context context, boolean enabled) {
		if (DeviceUtils.isAirplaneModeReadOnly()) {
			// Cannot toggle directly: open the settings page and tell the user.
			startTarget(this.context);
            ToastUtils.showToast(this.context, R.string.airmoderesolver_skip_toast);
		} else {
	        Settings.System.putInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);

        final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Receivers read the new value from the boolean "state" extra.
        intent.putExtra("state", enabled);
        context.sendBroadcast(intent);
		}
    }

    @Override
    public void onLaunch(Context context, Intent intent) {
        // Re-reads the setting on launch and passes 1 or 0 to applyState.
        applyState(context, getDisplayState(context));
    }

    @Override
    public String getActionName() {
        return Intent.ACTION_AIRPLANE_MODE_CHANGED;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_air_mode;
    }

    @Override
    protected String getStatName() {
        return "AirmodeResolver";
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_air_mode;
    }
}
