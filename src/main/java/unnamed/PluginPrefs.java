/*
 * Stores plugin settings in a private preferences file named after the package's last name
 * segment. It also opens the same-named file of another plugin package and resolves plugin files
 * under PluginLauncher.PLUGIN_DIR. Writes use commit, so each put has finished when it returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class PluginPrefs {
	
	private static Set<String> writableStates;
	private static Set<String> readableStates;
	static {
		readableStates = new HashSet<String>();
		readableStates.add("mounted");
	    readableStates.add("mounted_ro");
	    
	    writableStates = new HashSet<String>();
	    writableStates.add("mounted");
	}

	public PluginPrefs() {	}
	
	public static File getPluginFile(String fileName) {
	    return new File(PluginLauncher.PLUGIN_DIR, fileName);
	  }

	  public static void putLong(Context ctx, final String key, final long value) {
	    getPrefs(ctx).edit().putLong(key, value).commit();
	  }

	  public static String getString(Context ctx, final String key,
	      final String defaultValue) {
	    return getPrefs(ctx).getString(key, defaultValue);
	  }

	  public static void putString(Context ctx, final String key, final String value) {
	    getPrefs(ctx).edit().putString(key, value).commit();
	  }

	  private static SharedPreferences getPrefs(final Context context) {
	    // MODE_WORLD_READABLE throws since Android 7, so the prefs are private; getRemotePrefs
	    // opens them through the other package's context.
	    return context.getSharedPreferences(getPrefsName(context.getPackageName()), Context.MODE_PRIVATE);
	  }

	  public static SharedPreferences getRemotePrefs(Context ctx, String packageName) {
	    Context remote;
	    try {
	      // Returns null when the package is not installed.
	      remote = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
	    } catch (PackageManager.NameNotFoundException e) {
	      return null;
	    }
	    // The file name is derived from the other package, so it matches the file that package's
	    // own getPrefs writes.
	    return remote.getSharedPreferences(getPrefsName(packageName), Context.MODE_PRIVATE);
	  }
	  
	  /**
	   * Only the mounted state counts as writable; mounted_ro and every other state return false.
	   */
	  public static boolean isExternalStorageWritable() {
		    String state = Environment.getExternalStorageState();
		    return writableStates.contains(state);
		}

	  public static String getPrefsName(String packageName) {
	    // For example, com.qihoo360.launcher splits into three segments and gives
	    // launcher_plugin_launcher_preferences. A name without dots is used whole.
	    String[] segs = packageName.split("\\.");
	    return "launcher_plugin_" + segs[(segs.length - 1)] + "_preferences";
	  }

}
