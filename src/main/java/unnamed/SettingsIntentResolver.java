package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Finds the settings page a switcher opens on a long press. Subclasses try the known component
 * names in turn, some by device model or manufacturer.
 */
public abstract class SettingsIntentResolver {
    protected final String model = Build.MODEL;

    protected final String manufacturer = Build.MANUFACTURER;

    public SettingsIntentResolver(Context context) {
    }

    /**
     * @return the settings page, or null when there is none
     */
    public abstract Intent resolveIntent(Context context);

    /**
     * @return the page to try when starting resolveIntent's page fails, or null
     */
    public abstract Intent getFallbackIntent(Context context);

    protected Intent createIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(packageName, className);
        return intent;
    }

    protected boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
