/*
 * Finds installed launcher hosts, hands control to one of them, and reads download state that
 * plugin packages share through PluginPrefs. startLauncherActivity passes getLauncherPackages to
 * launchPlugin. launchPlugin picks a target from optional resources of this package or from the
 * first host package, starts it, and finishes the wrapped activity. The download checks read a
 * timestamp that a downloading plugin package keeps refreshing, plus a checksum and file name
 * saved when a download starts.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class PluginLauncher {
  static final String PLUGIN_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/plugins/";

  private Activity activity;

  public PluginLauncher(Activity activity) {
    this.activity = activity;
  }

  public boolean startLauncherActivity() {
    return launchPlugin(getLauncherPackages());
  }

  /**
   * Returns null when no activity answers the launcher action. Otherwise it returns the resolving
   * package names, leaving out com.qihoo360.ilauncher and moving com.qihoo360.launcher to the
   * front. For example, a, com.qihoo360.launcher, com.qihoo360.ilauncher gives
   * com.qihoo360.launcher, a. The list is empty when every match is skipped.
   */
  public ArrayList<String> getLauncherPackages() {
    Intent intent = new Intent("com.qihoo360.launcher.main");
    PackageManager pm = activity.getPackageManager();
    List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
    if (ris.isEmpty()) {
      return null;
    } else {
      ArrayList<String> mLaunchers = new ArrayList<String>();
      for (ResolveInfo ri : ris) {
        if ((ri == null) || (ri.activityInfo == null)
            || (ri.activityInfo.packageName == null)) {
          continue;
        }
        String packgeName = ri.activityInfo.packageName;
        if (!"com.qihoo360.ilauncher".equals(packgeName)) {
          if ("com.qihoo360.launcher".equals(packgeName)) {
            mLaunchers.add(0, packgeName);
          } else
            mLaunchers.add(packgeName);
        }
      }
      return mLaunchers;
    }
  }

  public boolean launchPlugin(List<String> launcherPackages) {
    boolean success = false;
    // A null list and an empty list, both of which getLauncherPackages can return, mean there is
    // nothing to start.
    if ((launcherPackages == null) || (launcherPackages.isEmpty())) {
      return success;
    }
    try {
      Intent startIntent = null;
      // A string resource of this package can name another activity to start. When the resource is
      // absent or names the default Launcher class, the host found for the first package is used
      // instead.
      String launchActivityName = getStringResource("activityClass_on_enter_when_launcher_exists");
      if ((launchActivityName != null)
          && (!launchActivityName.equalsIgnoreCase("com.qihoo360.launcher.Launcher"))) {
        startIntent = new Intent();
        startIntent.setClassName(getLaunchPackageName(), launchActivityName);
      } else {
        String launcherPackage = (String) launcherPackages.get(0);
        ComponentName target = PluginSlaveManager.findHostEntry(activity, launcherPackage);
        if (target == null) {
          return success;
        }
        // The main launcher package is only started from version code 147 up.
        // getLauncherVersionCode gives -1 when that package is not installed, which also fails
        // this check.
        if ((target.getPackageName().equals("com.qihoo360.launcher")) && (getLauncherVersionCode(activity) < 147))
          return success;
        startIntent = PluginSlaveManager.createLaunchIntent(
				target.getPackageName(), target.getClassName(), activity.getPackageName());
        if (startIntent == null)
          return success;
      }
      // The activity is finished only after startActivity returns, and success is set last. Any
      // exception along the way therefore leaves the result false.
      activity.startActivity(startIntent);
      activity.finish();
      success = true;
    } catch (Exception e) {
    }
    return success;
  }

  public boolean shouldJumpOnCreate() {
    Boolean value = getBoolResource("jump_onCreat_when_launcher_exists");
    // Defaults to true when the bool resource is not defined.
    return value == null ? true : value.booleanValue();
  }

  private String getLaunchPackageName() {
    String packageName = getStringResource("packageName_on_enter_when_launcher_exists");
    return packageName == null ? this.activity.getPackageName() : packageName;
  }

  /**
   * True when any package answering the plugin action has refreshed its download timestamp within
   * the last four seconds.
   */
  public boolean hasDownloadingPlugin() {
    Intent intent = new Intent("net.qihoo.launcher.plugin.apk_action");
    List<ResolveInfo> mPlugins = activity.getPackageManager()
        .queryIntentActivities(intent, 0);

    boolean isDownloading = false;
    for (ResolveInfo plugin : mPlugins) {
      if (isDownloading(plugin.activityInfo.packageName)) {
        isDownloading = true;
        break;
      }
    }
    return isDownloading;
  }

  boolean isDownloading(String packageName) {
    boolean isDownloading = false;
    SharedPreferences globalPrefs = PluginPrefs.getRemotePrefs(
			this.activity, packageName);
    if (globalPrefs != null) {
      long lastDownloadingDate = globalPrefs.getLong(
				"last_downloading_timestamp", -1L);

      if (lastDownloadingDate != -1L) {
        long durationFromLastDownload = System.currentTimeMillis()
            - lastDownloadingDate;
        // PluginPreviewHandler rewrites last_downloading_timestamp every 2000 ms during a
        // download, so this 4000 ms window tolerates one missed refresh. A timestamp 4500 ms old
        // counts as stopped, and a missing one (-1) never counts.
        if (durationFromLastDownload < 4000L) {
          isDownloading = true;
        }
      }
    }
    return isDownloading;
  }

  /**
   * PluginDownloadCallback saves the checksum and file name when a download starts. Both must
   * differ from the -1 default, and the file under PLUGIN_DIR must then match the checksum, before
   * a pending download is reported.
   */
  public static boolean hasPendingDownload(final Context context) {
    String downloadingMd5 = PluginPrefs.getString(context, 
			"last_downloading_checksum", "-1");
    String downloadingFileName = PluginPrefs.getString(context, 
			"last_downloading_filename", "-1");
    return ((!"-1".equals(downloadingMd5)) && (!"-1"
        .equals(downloadingFileName))) ? ChecksumUtils.verify(PluginPrefs
        .getPluginFile(downloadingFileName), downloadingMd5) : false;
  }

  private String getStringResource(String name) {
    Resources res = this.activity.getResources();
    int id = res.getIdentifier(name, "string", this.activity.getPackageName());
    return id == 0 ? null : this.activity.getString(id);
  }

  private Boolean getBoolResource(String name) {
    Resources res = this.activity.getResources();
    int id = res.getIdentifier(name, "bool", this.activity.getPackageName());
    return id == 0 ? null : Boolean.valueOf(this.activity.getResources()
        .getBoolean(id));
  }

  public static int getLauncherVersionCode(Context context) {
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.setClassName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
    if (ris.isEmpty()) {
      return -1;
    } else {
      try {
        PackageInfo info = pm.getPackageInfo("com.qihoo360.launcher", 0);
        return info.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
      }
    }
    return -1;
  }

  /**
   * Uses ? when the URL has none yet and & otherwise. For example, path gives path?k=v, and
   * path?a=1 gives path?a=1&k=v.
   */
  public static String appendQueryParam(String url, String key, String value) {
    String op = "&";
    if (url.indexOf("?") == -1) {
      op = "?";
    }
    return url + op + key + "=" + value;
  }

}
