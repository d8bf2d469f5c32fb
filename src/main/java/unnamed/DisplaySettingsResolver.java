/*
 * Resolves the display settings screen, falling back to the combined sound-and-display screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class DisplaySettingsResolver extends SettingsIntentResolver {

    public DisplaySettingsResolver(Context context) {
        super(context);
    }

    @Override
    public Intent resolveIntent(Context context) {

        Intent intent = createIntent("com.android.settings", "com.android.settings.DisplaySettings");

        // The fallback is set without an availability check, so it is returned even when it cannot
        // be resolved.
        if (!isIntentAvailable(context, intent)) {
            intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
        }

        return intent;
    }

    @Override
    public Intent getFallbackIntent(Context context) {
        return null;
    }
}
