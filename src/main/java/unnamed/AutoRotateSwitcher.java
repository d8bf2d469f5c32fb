/*
 * Shows and changes the accelerometer auto-rotation system setting as a switch tile.
 * getDisplayState reads ACCELEROMETER_ROTATION and treats a missing value as off. onSwitch writes
 * the setting and then broadcasts the custom action with the new value. onLaunch answers that
 * broadcast by re-reading the setting, so the tile follows the stored value, not the broadcast
 * extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class AutoRotateSwitcher extends SwitcherResolver {

    public AutoRotateSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public AutoRotateSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        return isEnabled ? R.drawable.switcher_auto_rotate_state_on
                : R.drawable.switcher_auto_rotate_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        boolean enabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
        return enabled ? 1 : 0;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
        // The write uses the stored context's resolver and happens before the broadcast, so
        // onLaunch's re-read already sees the new value.
        Settings.System.putInt(this.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, isEnabled ? 1 : 0);

        final Intent intent = new Intent(getActionName());
        intent.putExtra("state", isEnabled);
        context.sendBroadcast(intent);
    }
    
    @Override
    public boolean shouldShowToast() {
        return false;
    }
    
    @Override
    public void onLaunch(Context context, Intent i) {
        // The intent's action and extras are ignored; the state always comes from the stored
        // setting.
        applyState(context, getDisplayState(context));
    }

    @Override
    public String getActionName() {
        return "ACTION_ACCELEROMETER_ROTATION_CHANGED";
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_autorotate;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_autorotate;
    }

    @Override
    protected String getStatName() {
        return "AutoRotateResolver";
    }
}
