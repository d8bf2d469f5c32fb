/*
 * Resolves the Wi-Fi settings screen, or returns no intent on custom ROMs with the new settings
 * UI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WifiSettingsResolver extends SettingsIntentResolver {

    public WifiSettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = null;

        // Both DeviceUtils checks must hold; in that case null is returned, and getFallbackIntent
        // offers nothing either.
        if ((DeviceUtils.isCustomRom() && DeviceUtils.isNewSettingsUi()))
        {
            intent = null;
        } else {
            intent = createIntent("com.android.settings", "com.android.settings.wifi.WifiSettings");

            if (!isIntentAvailable(context, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }

            if (!isIntentAvailable(context, intent)) {
                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
            }

            if (!isIntentAvailable(context, intent))
            {
                // The top-level Settings screen is the last candidate and is returned without a
                // check.
                intent.setClassName("com.android.settings", "com.android.settings.Settings");
            }
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
