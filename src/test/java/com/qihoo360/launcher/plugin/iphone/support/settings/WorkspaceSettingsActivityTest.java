/*
 * Drives the workspace settings screen under Robolectric the way a user reaches it. The launcher
 * is started, its settings shortcut is tapped, and the activity is built from the intent the
 * launcher started. Tests then tap preferences through click and read back stored settings,
 * summaries, toasts, dialogs and the next started activity. visitSettings wraps a visit in the
 * launcher's pause, stop, restart and resume, so tests can check what the launcher does when it
 * comes back. Every test runs under the rule held in process and with the same screen qualifiers.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherStart;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AppListExMultiple;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DesktopShortcutInfo;
import unnamed.HomeSettings;
import unnamed.PluginPrefs;
import unnamed.SettingsPreferenceHelper;

/**
 * The workspace settings, opened from their shortcut on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkspaceSettingsActivityTest {
    /**
     * The rule comes from LauncherStart, and JUnit applies it around each test in this class.
     */
    @Rule
    public final TestRule process = LauncherStart.NEW_PROCESS;

    /** Starts the launcher and taps the settings shortcut it shows. */
    static ActivityController<WorkspaceSettingsActivity> openFromLauncher() throws Exception {
        // Whatever starting the launcher throws passes straight to the caller; the shortcut lookup
        // and its checks happen in openFrom.
        return openFrom(LauncherStart.startLauncher());
    }

    /** Taps the settings shortcut that the launcher shows. */
    static ActivityController<WorkspaceSettingsActivity> openFrom(Launcher launcher) {
        // The shortcut is looked up by the text of R.string.menu_launcher_settings; a null result
        // means no launcher item carries that label.
        View shortcut = LauncherStart.findItem(launcher, launcher.getString(R.string.menu_launcher_settings));
        assertNotNull(shortcut);
        shortcut.performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so it must follow
        // the click and sees only what that click started.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Only the target class name is compared, not the extras or flags.
        assertEquals(WorkspaceSettingsActivity.class.getName(), started.getComponent().getClassName());
        // Building from the launcher's own intent passes along any extras it carries; setup() runs
        // create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(WorkspaceSettingsActivity.class, started).setup();
    }

    /**
     * click performs the preference's click as the list would, then idles the main looper so work
     * posted by the click runs before state is read. It returns the next started activity, or null
     * when the click started none. findPreference and getPreferenceScreen are deprecated
     * PreferenceActivity methods, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    static Intent click(WorkspaceSettingsActivity activity, String key) {
        // An unknown key gives null here, so a wrong key fails with a NullPointerException on the
        // next line.
        Preference preference = activity.findPreference(key);
        preference.performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void preferencesTakeEffect() throws Exception {
        // The host prefs are written before the launcher starts, so they are already in place when
        // the settings screen is built.
        LauncherStart.installHost(147);
        // The host shares its task-manager white list and its hidden apps, each counted apart.
        PluginPrefs.getRemotePrefs(RuntimeEnvironment.getApplication(), "com.qihoo360.launcher").edit()
                .putString("task_manager_white_list_preference", "com.example.mail")
                .putString("hidden_apps", "com.example.game,com.example.maps").commit();
        WorkspaceSettingsActivity activity = openFromLauncher().get();
        // One white-listed package and two comma-separated hidden packages give the counts 1 and 2
        // that are formatted into the two summaries.
        assertEquals(activity.getString(R.string.settings_current_cleaner_white_list_apps_info, 1),
                activity.findPreference("pref_key_package_name").getSummary());
        assertEquals(activity.getString(R.string.settings_current_hide_apps_info, 2),
                activity.findPreference("pref_key_hide_apps").getSummary());

        // The assertions below need loop home screen and the hidden status bar to start off, so
        // that one click turns each of them on.
        click(activity, "pref_key_loop_home_screen");
        assertTrue(HomeSettings.isLoopHomeScreen(activity));
        click(activity, "pref_hide_status_bar");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_hide_status_bar", false));
        // With the status bar hidden, locking the home screen is told in a toast.
        click(activity, "pref_lock_home_screen");
        assertEquals(activity.getString(R.string.settings_lock_home_screen_notification),
                ShadowToast.getTextOfLatestToast());
        // fixed is the opposite of the current wallpaper type. For example, if a live wallpaper is
        // selected now, fixed is false, and the loop ticks until isLiveWallpaperSelected returns
        // false or TICKS run out. The change is not waited for in click, hence the polling.
        boolean fixed = !HomeSettings.isLiveWallpaperSelected(activity);
        click(activity, "pref_wallpaper_type");
        for (int i = 0; i < LauncherStart.TICKS && HomeSettings.isLiveWallpaperSelected(activity) != fixed; i++) {
            LauncherStart.tick();
        }
        assertEquals(fixed, HomeSettings.isLiveWallpaperSelected(activity));

        // Each click returns the intent it started, and the target class name identifies the
        // sub-screen that opened.
        assertEquals(ScreenTransformationSettingsActivity.class.getName(),
                click(activity, "pref_home_screen_key_effects").getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(),
                click(activity, "pref_key_feedback").getComponent().getClassName());
        assertEquals(UpgradeActivity.class.getName(),
                click(activity, "pref_key_version_name").getComponent().getClassName());
        // Popup switcher and hidden apps start an intent whose "page" extra names the page to
        // show.
        assertEquals("popup_switcher_settings", click(activity, "pref_key_popup_switcher").getStringExtra("page"));
        assertEquals("hide_apps", click(activity, "pref_key_hide_apps").getStringExtra("page"));
        assertEquals("com.qihoo360.launcher.main", click(activity, "pref_key_goto_host").getAction());
        // The default 0 makes a missing extra fail instead of matching by accident.
        assertEquals(4, click(activity, "pref_key_package_name").getIntExtra("intent_target_type", 0));

        // The screen lock app, once installed, opens its own settings.
        ComponentName screenLock = new ComponentName("com.qihoo360.screenlock", "com.qihoo360.screenlock.Settings");
        // The activity and a filter for the settings action are registered with the shadow package
        // manager so that the action resolves during the click.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(screenLock);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(screenLock,
                new IntentFilter("com.qihoo360.launcher.screenlock.settings_action"));
        Intent lockSettings = click(activity, "pref_key_screenlock_set");
        assertEquals("com.qihoo360.launcher.screenlock.settings_action", lockSettings.getAction());
        assertEquals(activity.getPackageName(), lockSettings.getStringExtra("fromPlugin"));
        click(activity, "pref_key_about_info");
        // About info shows a dialog rather than starting an activity, so the latest dialog is
        // checked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.finish();
        // The default true in getBooleanExtra makes a missing extra fail, so the test proves the
        // result explicitly carries false.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("workspacesettings_newtip", true));
    }

    /** Opens the settings from the launcher's shortcut, taps the given preferences and comes back. */
    private static void visitSettings(ActivityController<Launcher> home, String... keys) {
        // openFrom reads the launcher's started activity, so it runs while the launcher is still
        // resumed.
        WorkspaceSettingsActivity activity = openFrom(home.get()).get();
        // The launcher is paused and stopped as it would be under the settings. Clicks happen
        // while it is stopped, and restart then resume lets it react when it returns.
        home.pause().stop();
        for (String key : keys) {
            click(activity, key);
        }
        activity.finish();
        home.restart().resume();
        // Idling runs work posted by the launcher's resume before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hiddenStatusBarMakesTheLauncherFullScreenWhenItComesBack() throws Exception {
        ActivityController<Launcher> home = LauncherStart.buildLauncher();
        // The same attributes object is read after each visit; Window.getAttributes returns the
        // window's live params, which setFlags changes in place.
        WindowManager.LayoutParams window = home.get().getWindow().getAttributes();
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The first visit turns the hidden status bar on and sets FLAG_FULLSCREEN; the second
        // turns it off and clears the flag again.
        visitSettings(home, "pref_hide_status_bar");
        assertNotEquals(0, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        visitSettings(home, "pref_hide_status_bar");
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void newSettingsBadgeGoesWhenTheSettingsWereSeen() throws Exception {
        ActivityController<Launcher> home = LauncherStart.buildLauncher();
        Launcher launcher = home.get();
        View shortcut = LauncherStart.findItem(launcher, launcher.getString(R.string.menu_launcher_settings));
        // A version that brings new settings marks their shortcut as it is bound (this build brings none).
        ReflectionHelpers.setStaticField(SettingsPreferenceHelper.class, "newPreferenceFlag", true);
        // decorateShortcut is run again by hand so that the flag set above reaches the shortcut
        // that is already bound.
        launcher.decorateShortcut((Shortcut) shortcut, ((DesktopShortcutInfo) shortcut.getTag()).getData());
        // A non-null tipImage is the badge on the shortcut.
        assertNotNull(ReflectionHelpers.getField(shortcut, "tipImage"));
        // No preference is tapped: opening and leaving the settings is enough to clear the badge.
        visitSettings(home);
        assertNull(ReflectionHelpers.getField(shortcut, "tipImage"));
    }

    @Test
    public void whiteListSavedInItsEditorIsCountedWithTheHostInstalled() throws Exception {
        LauncherStart.installHost(147);
        // Installing the app makes a row for it appear in the white-list editor.
        LauncherStart.installApp("com.example.mail", "Mail");
        ActivityController<WorkspaceSettingsActivity> controller = openFromLauncher();
        WorkspaceSettingsActivity activity = controller.get();
        Intent started = click(activity, "pref_key_package_name");
        // The settings are paused while the editor covers them, and resumed after it closes, as in
        // the real order.
        controller.pause();
        AppListExMultiple editor = Robolectric.buildActivity(AppListExMultiple.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup apps = (ViewGroup) editor.findViewById(R.id.list);
        // Only rows tagged with the mail package are clicked, so the saved list holds exactly that
        // one package.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (((DesktopShortcutInfo) apps.getChildAt(i).getTag()).isInPackage("com.example.mail")) {
                apps.getChildAt(i).performClick();
            }
        }
        editor.findViewById(R.id.ok).performClick();
        // After resuming, the summary is expected to show the count of 1 saved by the editor.
        controller.resume();
        assertEquals(activity.getString(R.string.settings_current_cleaner_white_list_apps_info, 1),
                activity.findPreference("pref_key_package_name").getSummary());
    }

    @Test
    public void resetLayoutAsksFirstAndIsOffWhileHomeIsLocked() throws Exception {
        ActivityController<WorkspaceSettingsActivity> controller = openFromLauncher();
        WorkspaceSettingsActivity activity = controller.get();

        click(activity, "pref_key_reset_workspace_layout");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button confirms the reset; idling runs the posted work before the
        // toast is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.packageapp_restore_success), ShadowToast.getTextOfLatestToast());

        click(activity, "pref_lock_home_screen");
        assertTrue(HomeSettings.isLockHomeScreen(activity));
        // A pause and resume is needed before the reset entry is expected to show as disabled
        // while the home screen is locked.
        controller.pause().resume();
        assertFalse(activity.findPreference("pref_key_reset_workspace_layout").isEnabled());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void versionIsShownInTheFontOfTheTheme() throws Exception {
        // This activity is built without the launcher's intent, since only the version row's look
        // is checked.
        WorkspaceSettingsActivity activity = Robolectric.buildActivity(WorkspaceSettingsActivity.class).setup().get();
        Preference version = activity.findPreference("pref_key_version_name");
        // getView with a null convert view builds a fresh row each time, so the second call sees
        // the current theme.
        TextView summary = (TextView) version.getView(null, activity.getListView()).findViewById(android.R.id.summary);
        assertEquals(Typeface.DEFAULT, summary.getTypeface());

        // The font file sits under the app's data dir at files/current-theme/<theme id>/font.ttf.
        // It holds a single byte, because the check only needs the typeface to differ from the
        // default.
        File font = new File(activity.getApplicationInfo().dataDir + "/files/current-theme/com.example.theme/font.ttf");
        font.getParentFile().mkdirs();
        Files.write(font.toPath(), new byte[] {0});
        // The theme id matches the directory name above, which ties the file to the current theme.
        HomeSettings.setThemeId(activity, "com.example.theme");
        summary = (TextView) version.getView(null, activity.getListView()).findViewById(android.R.id.summary);
        assertNotEquals(Typeface.DEFAULT, summary.getTypeface());
    }
}
