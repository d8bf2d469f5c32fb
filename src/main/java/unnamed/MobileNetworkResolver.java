/*
 * Resolves the mobile network settings screen in the phone app, falling back to the wireless
 * settings action. It also offers a per-device package and class pair for data settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class MobileNetworkResolver extends SettingsIntentResolver {

    public MobileNetworkResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = createIntent("com.android.phone", "com.android.phone.MobileNetworkSettings");

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.phone", "com.android.phone.Settings");
        }

        if (!isIntentAvailable(context, intent)) {
            // Replaces the intent with ACTION_WIRELESS_SETTINGS, which is not checked further.
            intent = getFallbackIntent(context);
        }

        // Model V360 always gets the phone Settings component, overriding every result above
        // without an availability check.
        if (model.equals("V360")) {
            intent = createIntent("com.android.phone", "com.android.phone.Settings");
        }

        return intent;
    }

    /**
     * Returns {package, class}. Models ME525 and MB525 get a data-manager activity, the
     * manufacturer string checked below gets WirelessSettings, and all other devices get the phone
     * app's Settings.
     */
    public String[] getSettingsComponents() {
        String[] ret = new String[2];

        if (model.equalsIgnoreCase("ME525") ||
            model.equalsIgnoreCase("MB525")) {
            ret[0] = "com.motorola.blur.datamanager.app";
            ret[1] = "com.motorola.blur.datamanager.app.DataManagerAppPreferenceActivity";
        } else if (!manufacturer.equalsIgnoreCase("HTC")) {
            ret[0] = "com.android.phone";
            ret[1] = "com.android.phone.Settings";
        } else {
            ret[0] = "com.android.settings";
            ret[1] = "com.android.settings.WirelessSettings";
        }

        return ret;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        return intent;
    }
}
