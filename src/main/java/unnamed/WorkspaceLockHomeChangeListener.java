/*
 * Applies the lock-home-screen switch: it stores the new value, then notifies the home screen of a
 * lock or an unlock.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceLockHomeChangeListener
    implements Preference.OnPreferenceChangeListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceLockHomeChangeListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        HomeSettings.setLockHomeScreen(activity, (Boolean) newValue);
        // Only enabling is tracked, under the preference's title text. Either way the cast assumes
        // a Boolean, and returning true accepts the change.
        if ((Boolean) newValue) {
            StatManager.trackSettingsClick(activity.getString(R.string.pref_lock_home_screen_title));
            HomeSettings.notifySettingsLockHomeScreen(activity);
        } else {
            HomeSettings.notifySettingsUnlockHomeScreen(activity);
        }
        return true;
    }

}
