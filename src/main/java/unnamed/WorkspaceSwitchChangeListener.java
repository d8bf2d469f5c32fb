/*
 * Stores the loop-home-screen switch value when the preference changes, and returns true so the
 * preference keeps the new value; the value must be a Boolean or the cast throws.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceSwitchChangeListener
    implements Preference.OnPreferenceChangeListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceSwitchChangeListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        HomeSettings.setLoopHomeScreen((Boolean) newValue);
        return true;
    }

}
