/*
 * Launches the host app through PluginSlaveManager when the preference is clicked.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

/**
 * Opens the host launcher.
 */
public class GotoHostPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public GotoHostPreferenceClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The context comes from WorkspaceSettingsActivity.getActivity for the held activity.
        PluginSlaveManager.launchHost((Context) WorkspaceSettingsActivity.getActivity(activity));
        // True reports the click as handled.
        return true;
    }
}
