/*
 * Static registry shared by the whole process, with two jobs. obtainId gives each package name a
 * stable integer, which UpgradeChecker uses as a notification id. The mark, unmark and
 * isDownloading methods keep the set of packages whose download is running, which the confirm
 * listeners consult before starting another.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadTracker {
    private static Map<String, Integer> idByPackage = new HashMap<String, Integer>();
    private static Set<String> downloadingPackages;
    static {
        // This one fixed package is preassigned id 1, so it never draws a random id.
        idByPackage.put("com.qihoo360.launcher.plugin.iphone", 1);
        downloadingPackages = new HashSet<String>();
    }

    public synchronized static int obtainId(String appName) {
        int id = 0;
        if (idByPackage.containsKey(appName)) {
            id = idByPackage.get(appName);
        } else {
            // An unseen name gets a random id in [0, Integer.MAX_VALUE). The id is redrawn while
            // another package holds it, then cached, so later calls with the same name return the
            // same value.
            id = (int)(Math.random() * Integer.MAX_VALUE);
            while (idByPackage.containsValue(id)) {
                id = (int)(Math.random() * Integer.MAX_VALUE);
            }
            idByPackage.put(appName, id);
        }
        return id;
    }

    public static void markDownloading(String pkgName) {
        downloadingPackages.add(pkgName);
    }

    public static void unmarkDownloading(String pkgName) {
        downloadingPackages.remove(pkgName);
    }

    public static boolean isDownloading(String pkgName) {
        return downloadingPackages.contains(pkgName);
    }
}
