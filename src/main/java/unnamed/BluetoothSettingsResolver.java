/*
 * Picks the activity that shows Bluetooth settings by trying a chain of component names, and
 * returns null for one device model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class BluetoothSettingsResolver extends SettingsIntentResolver {

    public BluetoothSettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = null;

        // That model gets no intent at all, and getFallbackIntent offers nothing either.
        if (DeviceInfo.getModel(context).equalsIgnoreCase("ZTE-C N600"))
        {
            intent = null;
        } else {
            intent = createIntent("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");

            if (!isIntentAvailable(context, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.Settings$BluetoothSettingsActivity");
            }

            // Each step checks the current candidate, so WirelessSettings is returned even when it
            // also cannot be resolved.
            if (!isIntentAvailable(context, intent))
            {
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
