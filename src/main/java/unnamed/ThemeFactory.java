/*
 * Static entry points for themes. createTheme builds a ThemeSourceImpl for a package name, and the
 * finder, prepare and notify calls forward to ThemeFinder or AppWidgetHostHelper. unzipThemeApk
 * extracts an installed package's assets into the launcher's private data directory, where
 * ThemeSourceImpl later reads them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class  ThemeFactory {
	public static Theme createTheme(Context context, String packageName, boolean w){
		Theme theme;
		// The w flag becomes ThemeSourceImpl's useCache argument.
		theme = new ThemeSourceImpl(context, packageName, w);
		return theme;
	}
	
    public static String getThemePackage(Context context) {
        return ThemeFinder.findThemePackage(context);
    }	
	
    public static void prepareTheme(Context context, String packageName) {
        AppWidgetHostHelper.prepareTheme(context, packageName);
    }	
	
	 public static void notifyLauncherStarted(Context context) {
	        ThemeFinder.notifyThemeStarted(context);
	    }	
	 
	 
	    /**
	     * Copies the "assets" folder of the installed package into
	     * dataDir/files/current-theme/<packageName>. Returns false if the package or its source
	     * dir is missing, or if anything is thrown; errors are caught too.
	     */
	    public static boolean unzipThemeApk(Context context, String packageName) {
	        boolean ret = false;
	        try {
	            PackageManager pm = context.getPackageManager();
	            PackageInfo info = pm.getPackageInfo(packageName, 0);
	            if (info != null) {
	                ApplicationInfo appInfo = info.applicationInfo;
	                if (appInfo != null && !TextUtils.isEmpty(appInfo.sourceDir)) {
	                    // The destination dataDir/files/current-theme/<packageName> is the same
	                    // path ThemeSourceImpl.loadFileTheme opens, so the two must stay in step.
	                    FileCopier.unzip(appInfo.sourceDir, "assets",
	                            context.getApplicationInfo().dataDir + "/files/current-theme/" + packageName, true);
	                    ret = true;
	                }
	            }

	        } catch (Throwable e) {
	            // Any Throwable, including an unknown package from getPackageInfo, is logged and
	            // turned into false.
	            Log.e("Launcher.ThemeFactory", "Failed to unzip the theme apk.", e);
	        }
	        return ret;
	    }	 
}
