/*
 * Resolves the sound settings screen by trying four component names in order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class SoundSettingsResolver extends SettingsIntentResolver {

    public SoundSettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        // Each later step overwrites the class name on this same intent, but only when the current
        // one is unavailable.
        Intent intent = createIntent("com.android.settings", "com.android.settings.SoundSettings");

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
        }

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.audioprofile.AudioProfileSettings");
        }

        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.profile.ProfileSettings");
        }

        // Returns null when none of the four can be resolved, so callers get no intent rather than
        // one that cannot start.
        if (!isIntentAvailable(context, intent)) {
            intent = null;
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
