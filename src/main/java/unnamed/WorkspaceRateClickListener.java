/*
 * Opens the app's rate page through LauncherAppFilter when the preference is clicked, and returns
 * true so no default click handling follows.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceRateClickListener
    implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceRateClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherAppFilter.openRatePage(activity);
        return true;
    }

}
