/*
 * Resolves the wireless settings screen, trying the WirelessSettings component first and then
 * Settings$WirelessSettingsActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WirelessSettingsResolver extends SettingsIntentResolver {

    public WirelessSettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = createIntent("com.android.settings", "com.android.settings.WirelessSettings");

        if (!isIntentAvailable(context, intent)) {
            // The second candidate is returned even when it cannot be resolved either.
            intent.setClassName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
