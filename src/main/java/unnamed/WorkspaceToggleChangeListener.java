/*
 * Hands the new value to a new WorkspaceToggleThread so the wallpaper setting is written off the
 * UI thread, and returns true at once so the preference accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

public class WorkspaceToggleChangeListener
    implements Preference.OnPreferenceChangeListener {

    final WorkspaceSettingsActivity activity;

    public WorkspaceToggleChangeListener(WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        new WorkspaceToggleThread(this, newValue).start();
        return true;
    }

}
