/*
 * Opens the white list editor for the settings activity when the preference is clicked, and
 * returns true so the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceHelpClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceHelpClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference v) {
        WhiteListManager.openWhiteListEditor(activity);
        return true;
    }

}
