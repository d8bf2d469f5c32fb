package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.UpgradeActivity;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

/**
 * Opens the upgrade screen, which checks for a new version.
 */
public class UpgradePreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public UpgradePreferenceClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        WorkspaceSettingsActivity.launchIntent(activity,
                new Intent(WorkspaceSettingsActivity.getActivity(activity), UpgradeActivity.class));
        return true;
    }
}
