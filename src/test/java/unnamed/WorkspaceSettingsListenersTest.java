package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;
import com.qihoo360.launcher.plugin.iphone.support.settings.WorkspaceSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The workspace settings: each preference of the settings screen does its work when changed or
 * clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceSettingsListenersTest {
    private WorkspaceSettingsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WorkspaceSettingsActivity.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private Preference pref(String key) {
        return activity.getPreferenceManager().findPreference(key);
    }

    private boolean change(String key, Object value) {
        Preference preference = pref(key);
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private Intent click(String key) {
        Preference preference = pref(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void togglesAreSavedAndLockingTheHomeScreenIsAnnounced() {
        assertTrue(change("pref_key_loop_home_screen", Boolean.TRUE));
        assertTrue(HomeSettings.isLoopHomeScreen(activity));
        assertTrue(change("pref_hide_status_bar", Boolean.TRUE));
        assertTrue(HomeSettings.isHideStatusBar(activity));

        // With the status bar hidden, locking is told in a toast.
        assertTrue(change("pref_lock_home_screen", Boolean.TRUE));
        assertEquals(activity.getString(R.string.settings_lock_home_screen_notification),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenLockOpensTheScreenLockAppsSettingsWhenItIsInstalled() {
        Intent fallback = click("pref_key_screenlock_set");
        assertFalse("com.qihoo360.launcher.screenlock.settings_action".equals(fallback.getAction()));

        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName settings = new ComponentName("com.qihoo360.screenlock", "com.qihoo360.screenlock.Settings");
        pm.addActivityIfNotPresent(settings);
        pm.addIntentFilterForActivity(settings, new IntentFilter("com.qihoo360.launcher.screenlock.settings_action"));
        Intent intent = click("pref_key_screenlock_set");
        assertEquals("com.qihoo360.launcher.screenlock.settings_action", intent.getAction());
        assertTrue(intent.getBooleanExtra("EXTRA_SETTINGS_FROM_LAUNCHER", false));
        assertEquals(2, intent.getIntExtra("LAUNCHERIPHONE", 0));
        assertEquals(activity.getPackageName(), intent.getStringExtra("fromPlugin"));
    }

    @Test
    public void popupSwitcherIsSetInTheHostLauncher() {
        Intent intent = click("pref_key_popup_switcher");
        assertTrue(intent.getComponent().getClassName().endsWith("PluginPreviewActivity"));
    }

    @Test
    public void linkPreferencesOpenTheirScreens() {
        assertEquals(pref("pref_home_screen_key_effects").getIntent().getComponent(),
                click("pref_home_screen_key_effects").getComponent());
        assertEquals(FeedbackActivity.class.getName(), click("pref_key_feedback").getComponent().getClassName());
        assertEquals(4, click("pref_key_package_name").getIntExtra("intent_target_type", 0));
    }
}
