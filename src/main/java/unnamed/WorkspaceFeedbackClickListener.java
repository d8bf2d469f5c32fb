/*
 * Starts the feedback screen when a settings preference is clicked, by building an explicit intent
 * on the settings activity and launching it through that activity's helper.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceFeedbackClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceFeedbackClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public boolean onPreferenceClick(Preference v) {
        Intent feedback = new Intent(WorkspaceSettingsActivity.getActivity(activity), FeedbackActivity.class);
        WorkspaceSettingsActivity.launchIntent(activity, feedback);
        // Returning true marks the click as handled, so the preference's own default handling does
        // not also run.
        return true;
    }

}
