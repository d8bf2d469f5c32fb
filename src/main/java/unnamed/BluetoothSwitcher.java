/*
 * Reports and toggles the default Bluetooth adapter as a switch tile. Adapter states map to 0
 * (off), 1 (on), 2 (turning on) and 3 (turning off), and anything else, or no adapter, maps to 4.
 * onSwitch hands the enable or disable call to BluetoothToggleTask so it runs off the calling
 * thread. onLaunch maps the EXTRA_STATE of ACTION_STATE_CHANGED broadcasts to update the tile.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class BluetoothSwitcher extends SwitcherResolver {
    public BluetoothSwitcher(Context context, AbstractSwitcherView view) {
        super(context, view);
    }

    public BluetoothSwitcher(Context context) {
        this(context, null);
    }

    @Override
    public int getStateResource(boolean isEnabled) {
        return isEnabled ? R.drawable.switcher_bluetooth_state_on
                : R.drawable.switcher_bluetooth_state_off;
    }

    @Override
    public int getDisplayState(Context context) {
        int state;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null) {
            state = mapBluetoothState(mAdapter.getState());
        } else {
            // A device without a default adapter shows the unknown state 4.
            state = 4;
        }
        return state;
    }

    @Override
    public void onSwitch(Context context, boolean isEnabled) {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter may be null here; the task then throws inside doInBackground, catches it and
        // returns false.
        new BluetoothToggleTask(this, isEnabled, mAdapter).execute();
    }

    /**
     * Example: STATE_TURNING_OFF gives 3, and any unlisted value falls through the empty default
     * to 4.
     */
    private static int mapBluetoothState(int mode) {
        switch (mode) {
            case BluetoothAdapter.STATE_OFF:
                return 0;
            case BluetoothAdapter.STATE_ON:
                return 1;
            case BluetoothAdapter.STATE_TURNING_ON:
                return 2;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return 3;
            default:
        }
        return 4;
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_bluetooth;
    }

    @Override
    public void onLaunch(Context context, Intent i) {
        if (getActionName().equals(i.getAction())) {
            // A broadcast lacking EXTRA_STATE yields -1, which maps to 4.
            int newState = mapBluetoothState(i.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, -1));
            applyState(context, newState);
        }
    }

    @Override
    public String getActionName() {
        return BluetoothAdapter.ACTION_STATE_CHANGED;
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_bluetooth;
    }

    @Override
    protected String getStatName() {
        return "BluetoothResolver";
    }
}
