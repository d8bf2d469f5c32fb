/*
 * Launches the intent held by a link preference when the preference is clicked.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;
import com.qihoo360.launcher.preference.LinkActivityPreference;

public class WorkspaceLinkClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;
    final LinkActivityPreference preference;

    public WorkspaceLinkClickListener(WorkspaceSettingsActivity activity, LinkActivityPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference v) {
        // The intent comes from the preference passed in at construction; the clicked preference v
        // is not consulted. Returning true marks the click as handled.
        final Intent intent = this.preference.getIntent();
        WorkspaceSettingsActivity.launchIntent(activity, intent);
        return true;
    }

}
