/*
 * Handles a click on a settings entry by passing ToastUtils.showMessage the about-info string
 * joined with the app label, plus the version preference's current summary.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

/**
 * The about entry: a dialog that names the host launcher and the plug-in's version.
 */
public class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WorkspaceSettingsActivity activity;

    public ResetPreferenceClickListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ToastUtils.showMessage(WorkspaceSettingsActivity.getActivity(activity),
                activity.getString(R.string.settings_about_info) + WorkspaceSettingsActivity.getAppLabel(activity),
                WorkspaceSettingsActivity.getVersionPreference(activity).getSummary());
        // Returning true tells the preference framework the click was consumed.
        return true;
    }
}
