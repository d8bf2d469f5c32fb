/*
 * Runs one BluetoothAdapter enable or disable call in the background and returns whether it
 * reported success; any Throwable, including one from a null adapter, turns the result into false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;

class BluetoothToggleTask extends AsyncTask<Void, Void, Boolean> {
    final BluetoothSwitcher outer;
    final boolean enable;
    final BluetoothAdapter adapter;

    BluetoothToggleTask(BluetoothSwitcher switcher, boolean enable, BluetoothAdapter adapter) {
        this.outer = switcher;
        this.enable = enable;
        this.adapter = adapter;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = true;
        try {
            success = enable ? adapter.enable()
                    : adapter.disable();
        } catch (Throwable t) {
            success = false;
        }
        return success;
    }
}
