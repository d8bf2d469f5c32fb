package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.features.packageapp.ResettleWorkspaceView;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

/**
 * The settings entry that puts the home screens back to their first layout.
 */
public final class WorkspaceHelper {

    private static final String KEY_RESET_LAYOUT = "pref_key_reset_workspace_layout";

    /**
     * A locked home screen keeps its layout, so the entry is off while the lock is on.
     */
    @SuppressWarnings("deprecation")
    public static void refreshWorkspaceState(WorkspaceSettingsActivity activity) {
        activity.findPreference(KEY_RESET_LAYOUT).setEnabled(!HomeSettings.isLockHomeScreen(activity));
    }

    /**
     * A click on the entry asks first; yes resets the layout.
     */
    @SuppressWarnings("deprecation")
    public static void resetWorkspaceLayout(final WorkspaceSettingsActivity activity) {
        activity.findPreference(KEY_RESET_LAYOUT).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ResettleWorkspaceView view = new ResettleWorkspaceView(activity);
                        RestoreDialogListener listener = new RestoreDialogListener(view);
                        new AlertDialogBuilder(activity)
                                .setTitle(R.string.packageapp_restore_confirm_title)
                                .setView(view)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .show();
                        return true;
                    }
                });
    }
}
