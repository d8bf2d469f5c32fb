/*
 * Main workspace settings screen built from R.xml.settings_workspace. onCreate looks up the
 * preferences it reuses, then wires each entry; most get a click or change listener class that
 * receives this activity, and summary entries show version, host app label, current effect and
 * counts. onResume re-initializes storage and disables the version entry while this plugin's
 * package is downloading. It also refreshes the loop-home checkbox, effect summary, workspace
 * state and the white-list and hidden-app counts, both read from the host through
 * LauncherApplication.getHostSettings. finish always returns RESULT_OK with a
 * "workspacesettings_newtip" flag, and static accessors expose fields and helpers to other
 * classes.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.preference.BasePreferenceActivity;
import com.qihoo360.launcher.preference.CheckBoxPreference;
import com.qihoo360.launcher.preference.LinkActivityPreference;

import java.util.Iterator;

import unnamed.DownloadTracker;
import unnamed.GotoHostPreferenceClickListener;
import unnamed.HomeSettings;
import unnamed.LauncherAppFilter;
import unnamed.PluginSlaveManager;
import unnamed.ResetPreferenceClickListener;
import unnamed.ScreenEffectItem;
import unnamed.ScreenEffectRegistry;
import unnamed.SettingsPreferenceHelper;
import unnamed.StorageUtils;
import unnamed.UpgradeInfo;
import unnamed.UpgradePreferenceClickListener;
import unnamed.WhiteListManager;
import unnamed.WorkspaceBackupClickListener;
import unnamed.WorkspaceDualChangeListener;
import unnamed.WorkspaceFeedbackClickListener;
import unnamed.WorkspaceHelper;
import unnamed.WorkspaceHelpClickListener;
import unnamed.WorkspaceLinkClickListener;
import unnamed.WorkspaceLockHomeChangeListener;
import unnamed.WorkspaceRateClickListener;
import unnamed.WorkspaceScreenLockClickListener;
import unnamed.WorkspaceSwitchChangeListener;
import unnamed.WorkspaceToggleChangeListener;

public class WorkspaceSettingsActivity extends BasePreferenceActivity {

	private ProgressDialog progressDialog;

	@SuppressWarnings("unused")
	private final UpgradeInfo pendingUpdate = null;

	/**
	 * The same object as this, typed as Activity, and returned by getActivity.
	 */
	private final Activity activity = this;

	/**
	 * Caches the host app label; stays null until loadAppLabel succeeds.
	 */
	private String appLabel = null;

	private Preference versionPreference;
	private Preference resetLayoutPreference;
	private Preference packageNamePreference;
	private Preference hideAppsPreference;

	LauncherApplication application;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings_workspace);
		setContentView(R.layout.settings_main);

		// Must be set before initExtraPreferences, because refreshHideAppsSummary reads host
		// settings through it.
		application =  (LauncherApplication)getApplication();
		
		// Runs before the init methods, since setupPackageName, setupHideApps and setupVersionName
		// dereference the fields it fills.
		findPreferences();

		initEmpty();
		initPreferences();
		initExtraPreferences();
		initSummaryPreferences();
	}

	protected void onResume() {
		super.onResume();

		// initialize storage utils
		StorageUtils.initialize(this);

		// if application is downloading in background, version name
		// preference should be disabled
		if (versionPreference != null) {
			// Keyed on this plugin's own package name, so only a download of that package disables
			// the entry.
			versionPreference.setEnabled(!DownloadTracker.isDownloading(
					"com.qihoo360.launcher.plugin.iphone"));
		}

		refreshLoopHomeScreen();
		refreshPlaceholder();
		refreshEffectsSummary();

		// Sits between the summary refreshes; each step reads current settings, so their order
		// does not change the shown values.
		WorkspaceHelper.refreshWorkspaceState(this);

		refreshCleanerSummary();

		refreshHideAppsSummary();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		// When the main settings activity finish, it should return the result
		// ok as default
		Intent intent = new Intent();
		// The result and the new-tip flag are set before super.finish, so the caller receives
		// them.
		this.setResult(BasePreferenceActivity.RESULT_OK, intent);
		// When hasNewTip() is false, the new preferences are marked as seen and the caller gets
		// false; otherwise it gets true.
		if (!hasNewTip()) {
			// No new tip left: mark the new preferences as seen
			SettingsPreferenceHelper.markNewPreferenceSeen(getApplicationContext());
			intent.putExtra("workspacesettings_newtip", false);
		} else {
			intent.putExtra("workspacesettings_newtip", true);
		}

		super.finish();
	}

	private void initEmpty() {

	}

	/**
	 * Wires the listeners for the general workspace entries; each step looks up its own preference
	 * by key.
	 */
	private void initPreferences() {
		// 设置桌面循环模式
		setupLoopHomeScreen();

		setupWallpaperType();

		setupEffects();
		// 触摸锁屏设置
		setupScreenLock();

		setupHideStatusBar();

		setupLockHomeScreen();

		// setup popup switcher
		setupPopupSwitcher();

	}

	private void initExtraPreferences() {
		setupPackageName();

		setupHideApps();

		setupResetLayout();
	}

	private void initSummaryPreferences() {
		setupVersionName();
		setupFeedback();
		setupAboutInfo();
		setupGotoHost();

	}

	private void findPreferences() {
		// Mixes getPreferenceScreen and getPreferenceManager lookups; both find preferences by key
		// in this activity's hierarchy.
		versionPreference = getPreferenceScreen().findPreference("pref_key_version_name");
		resetLayoutPreference = getPreferenceScreen().findPreference(
				"pref_key_reset_workspace_layout");
		packageNamePreference = getPreferenceManager().findPreference("pref_key_package_name");
		hideAppsPreference = getPreferenceScreen().findPreference("pref_key_hide_apps");
	}

	// 配置弹出式程序切换器
	private void setupPopupSwitcher() {
		Preference popupSwitcherPreference = getPreferenceManager().findPreference(
				"pref_key_popup_switcher");

		popupSwitcherPreference.setOnPreferenceClickListener(
				new WorkspaceBackupClickListener(this));
	}

	// 配置触摸屏幕上锁
	private void setupScreenLock() {
		Preference screenLockPreference = getPreferenceManager().findPreference(
				"pref_key_screenlock_set");

		screenLockPreference.setOnPreferenceClickListener(
				new WorkspaceScreenLockClickListener(this));
	}

	private void refreshPlaceholder() {
	}

	private void setupLoopHomeScreen() {
		CheckBoxPreference loopHomeScreen = (CheckBoxPreference) getPreferenceManager()
				.findPreference("pref_key_loop_home_screen");
		// Only the default comes from HomeSettings; refreshLoopHomeScreen sets the actual checked
		// state on each resume.
		loopHomeScreen.setDefaultValue(HomeSettings.isLoopHomeScreenByDefault(this));

		loopHomeScreen.setOnPreferenceChangeListener(new WorkspaceSwitchChangeListener(this));

	}

	private void setupHideStatusBar() {
		CheckBoxPreference hideStatusBarCheckBox = (CheckBoxPreference)
				getPreferenceManager().findPreference("pref_hide_status_bar");
		hideStatusBarCheckBox.setOnPreferenceChangeListener(new WorkspaceDualChangeListener(this));
	}

	private void refreshLoopHomeScreen() {
		CheckBoxPreference loopHomeScreen = (CheckBoxPreference) getPreferenceManager()
				.findPreference("pref_key_loop_home_screen");
		loopHomeScreen.setChecked(HomeSettings.isLoopHomeScreen(this));
	}

	private void setupLockHomeScreen() {
		CheckBoxPreference lockHomeScreenCheckBox = (CheckBoxPreference)
				getPreferenceManager().findPreference("pref_lock_home_screen");
		lockHomeScreenCheckBox.setOnPreferenceChangeListener(
				new WorkspaceLockHomeChangeListener(this));
	}

	private void setupVersionName() {
		versionPreference.setSummary(
				getResources().getString(R.string.settings_version_name) + getVersionName());

		versionPreference.setOnPreferenceClickListener(new UpgradePreferenceClickListener(this));
	}

	private String getVersionName() {
		PackageInfo info;
		// Fallback order: versionName, then versionCode as text if versionName is null, then
		// "1.0.0" if the code is 0. Example: a null name with code 42 gives "42", and a failed
		// package lookup keeps "1.0.0".
		String versionName = "1.0.0";

		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			int versionCode = info.versionCode;
			if (versionName == null) {
				if (versionCode != 0) {
					versionName = String.valueOf(versionCode);
				} else {
					versionName = "1.0.0";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionName;
	}

	private void setupAboutInfo() {
		Preference aboutPreference = getPreferenceManager().findPreference(
				"pref_key_about_info");

		aboutPreference.setOnPreferenceClickListener(
				new ResetPreferenceClickListener(this));
		aboutPreference.setTitle(
				getString(R.string.settings_about_info) + loadAppLabel());
	}

	private void setupGotoHost() {
		final Preference gotoHost = getPreferenceManager().findPreference(
				"pref_key_goto_host");

		gotoHost.setOnPreferenceClickListener(new GotoHostPreferenceClickListener(this));
	}

	private String loadAppLabel() {

		// A successful lookup is cached for the activity's life; a failed one leaves null and is
		// retried on the next call.
		if (appLabel != null) {
			return appLabel;
		}

		PackageManager manager = getPackageManager();
		try {
			PackageInfo packageInfo =
					manager.getPackageInfo(PluginSlaveManager.getHostPackage((Context) activity), 0);
			if (packageInfo != null) {
				appLabel = packageInfo.applicationInfo.loadLabel(manager).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return appLabel;
	}

	private void setupEffects() {
		LinkActivityPreference effects = (LinkActivityPreference)
				getPreferenceManager().findPreference("pref_home_screen_key_effects");

		// The summary is filled at setup, and onResume calls refreshEffectsSummary again so a
		// change made elsewhere shows when the screen resumes.
		refreshEffectsSummary();

		effects.setOnPreferenceClickListener(new WorkspaceLinkClickListener(this, effects));
	}

	private void refreshEffectsSummary() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ScreenEffectItem currentItem = findTransformationType(prefs,
				"pref_home_screen_transformation_type");

		Preference effects = getPreferenceManager().findPreference("pref_home_screen_key_effects");
		String summary = getResources()
				.getString(R.string.settings_now_effect) + getString(
				getResources().getIdentifier(currentItem.titleKey, "string", getPackageName()));
		effects.setSummary(summary);
	}

	private ScreenEffectItem findTransformationType(SharedPreferences prefs,
			String prefeKey) {
		int currentType = HomeSettings.getTransformationType(this);
		ScreenEffectItem currentItem = null;
		// An exact match ends the loop; items with the default type are remembered while scanning.
		// Example: stored type 7 is absent and the default is 0, so the last item with type 0 is
		// returned. If neither type is found, the result is null.
		for (Iterator it = ScreenEffectRegistry.getItems().iterator(); it.hasNext();) {
			ScreenEffectItem item = (ScreenEffectItem) it.next();
			if (item.transformationType == currentType) {
				currentItem = item;
				break;
			}

			if (item.transformationType == HomeSettings.getDefaultTransformationType()) {
				currentItem = item;
			}
		}
		return currentItem;
	}

	private final void setupPackageName() {
		packageNamePreference.setOnPreferenceClickListener(
				new WorkspaceHelpClickListener(this));

	}

	// 显示当前加入白名单的应用的数目
	private final void refreshCleanerSummary() {
		// The host's white list is pushed into WhiteListManager before counting, so the count
		// reflects the host on every resume.
		WhiteListManager.setWhiteList(this, application.getHostSettings("task_manager_white_list_preference"));

		int whiteListApps = WhiteListManager.getWhiteListSize(this);

		// A positive count fills the formatted summary, e.g. 3 apps inserted into the resource
		// string; zero clears the summary.
		if (whiteListApps > 0) {
			String whiteListAppsExtraInfo = getResources()
					.getString(R.string.settings_current_cleaner_white_list_apps_info, whiteListApps);
			packageNamePreference.setSummary(whiteListAppsExtraInfo);
		} else {
			packageNamePreference.setSummary("");
		}

	}

	private void setupFeedback() {
		Preference feedback = getPreferenceManager().findPreference(
				"pref_key_feedback");

		feedback.setOnPreferenceClickListener(new WorkspaceFeedbackClickListener(this));
	}

	// 设置现在活动／免费壁纸
	private void setupWallpaperType() {
		CheckBoxPreference freeWallpaper = (CheckBoxPreference)
				getPreferenceScreen().findPreference("pref_wallpaper_type");
		freeWallpaper.setChecked(!HomeSettings.isLiveWallpaperSelected(this));
		freeWallpaper.setOnPreferenceChangeListener(new WorkspaceToggleChangeListener(this));
	}

	private void setupResetLayout() {
		// Calls WorkspaceHelper.resetWorkspaceLayout each time onCreate wires the extra entries.
		WorkspaceHelper.resetWorkspaceLayout(this);
	}

	private void setupHideApps() {
		// The summary is filled before the listener is attached, and onResume refreshes it again.
		refreshHideAppsSummary();

		hideAppsPreference.setOnPreferenceClickListener(new WorkspaceRateClickListener(this));
	}

	private void refreshHideAppsSummary() {
		// Hidden apps are read from the host's "hidden_apps" setting into LauncherAppFilter before
		// counting.
		LauncherAppFilter.setHiddenApps(this, application.getHostSettings("hidden_apps"));

		int hiddenApps = LauncherAppFilter.getHiddenAppCount(this);

		// Same pattern as the white list: a positive count gives a formatted summary, and zero
		// gives an empty one.
		if (hiddenApps > 0) {
			String hiddenAppsExtraInfo = getResources()
					.getString(R.string.settings_current_hide_apps_info, hiddenApps);
			hideAppsPreference.setSummary(hiddenAppsExtraInfo);
		} else {
			hideAppsPreference.setSummary("");
		}

	}

	private void launchActivity(Intent intent) {
		startActivity(intent);
	}

	public static ProgressDialog getProgressDialog(WorkspaceSettingsActivity ac) {
		return ac.progressDialog;
	}

	public static Preference getVersionPreference(WorkspaceSettingsActivity ac) {
		return ac.versionPreference;
	}

	public static String getAppLabel(WorkspaceSettingsActivity ac) {
		// Goes through the cache in loadAppLabel, so it may return null if the host package cannot
		// be found.
		return ac.loadAppLabel();
	}

	public static void launchIntent(WorkspaceSettingsActivity ac, Intent it) {
		// Static wrapper so code outside the class can call startActivity through this activity.
		ac.launchActivity(it);
	}

	public static Activity getActivity(WorkspaceSettingsActivity ac) {
		return ac.activity;
	}

}
