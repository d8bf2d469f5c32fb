/*
 * Resolves the location settings screen by trying up to five components in order until one can be
 * resolved.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class LocationSettingsResolver extends SettingsIntentResolver {

    public LocationSettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = createIntent("com.android.settings", "com.android.settings.LocationSettings");

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.UeVersionLocationSettings");
        }

        // The security screen is tried only on devices without the new settings UI; on those with
        // it, the search goes straight to the next candidate.
        if (!DeviceUtils.isNewSettingsUi() && !isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.SecuritySettings");
        }

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        }

        if (!isIntentAvailable(context, intent)) {
            // The top-level Settings screen is the last candidate and is returned without a check.
            intent.setClassName("com.android.settings", "com.android.settings.Settings");
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
