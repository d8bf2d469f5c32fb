/*
 * Saves and records the hide-status-bar choice when the preference changes.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceDualChangeListener
    implements Preference.OnPreferenceChangeListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceDualChangeListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be a Boolean, as a checkbox-style preference supplies, or the cast
        // throws. Returning true lets the preference keep the value.
        HomeSettings.setHideStatusBar((Boolean) newValue);
        StatManager.trackHideStatusbar((Boolean) newValue);
        return true;
    }

}
