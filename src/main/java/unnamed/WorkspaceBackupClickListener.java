/*
 * Opens the popup switch settings from the settings activity when the preference is clicked.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceBackupClickListener
    implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceBackupClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        PluginSlaveManager.startPopupSwitchSettings(WorkspaceSettingsActivity.getActivity(activity));
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }

}
