/*
 * Opens the screen lock settings. It uses an action intent when the screen lock app is installed,
 * and PluginSlaveManager otherwise.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceScreenLockClickListener
    implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceScreenLockClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (ScreenlockChecker.isScreenlockInstalled(activity)) {
            Intent intent = new Intent("com.qihoo360.launcher.screenlock.settings_action");
            String orientation = HomeSettings.getScreenOrientation(activity);
            // The stored orientation string maps 1 to portrait and 2 to landscape. Anything else,
            // including null, stays unspecified, because equals is called on the literal.
            int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            if ("1".equals(orientation)) {
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if ("2".equals(orientation)) {
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            intent.putExtra("EXTRA_SCREENLOCK_SETTINGS_ORIENTATION", targetOrientation);
            intent.putExtra("EXTRA_SETTINGS_FROM_LAUNCHER", true);
            intent.putExtra("LAUNCHERIPHONE", 2);

            // The extras pass the orientation, mark the launch as coming from the launcher, and
            // name this package as the source.
            intent.putExtra("fromPlugin", WorkspaceSettingsActivity.getActivity(activity).getPackageName());

            WorkspaceSettingsActivity.launchIntent(activity, intent);
        } else {
            PluginSlaveManager.startScreenLockSettings(activity);
        }
        // Both paths return false, so the preference's default click handling still runs.
        return false;
    }

}
