/*
 * Keeps the launcher's settings as static values loaded on first use. Most getters read their key
 * from the default SharedPreferences once, cache it in a static field where null means not read
 * yet, and return the cache after that. Setters update the cache and usually commit the preference
 * as well; setLoopHomeScreen, setHideStatusBar and setTransformationType change only the cache.
 * The class also builds a shared set of package names from fixed entries, device-specific extras
 * and a passed or saved list. It keeps the saved wallpaper type in step with the wallpaper size
 * the system asks for, and many methods are synchronized on the class so the caches are filled
 * under one lock.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeSettings {
    /**
     * Null until loadWhiteList first runs; getWhiteList checks it so the set is loaded only once.
     */
    private static Boolean whiteListLoaded;
    /**
     * Shared, mutable set filled by loadWhiteList; it is cleared and rebuilt on each load.
     */
    private static Set<String> whiteList = new HashSet();
    private static boolean enabledFlag;
    public static int defaultIndex = -1;
    /**
     * The boxed fields from here on cache preference values; null means the key has not been read
     * yet, and the first getter call fills them.
     */
    private static Integer homeLayoutType;
    private static Integer defaultHomeLayoutType;
    private static Boolean lockHomeScreen;
    private static Boolean drawerIconShake;
    private static String iconSizeType;
    private static String themeId;
    private static Boolean contactIntegrated;
    private static Boolean loopHomeScreen;
    private static Boolean dragIconFreeTitleType;
    /**
     * Parsed grid for the current layout type; it stays cached until resetHomeLayoutCache clears
     * it.
     */
    private static int[] homeLayoutGrid;
    private static Boolean changeWallpaperButton;
    private static Boolean hideStatusBar;
    private static Boolean quickAccessGesture;
    private static Integer renderPerformanceMode;
    private static MemoryInfo memoryInfo;
    private static Integer transformationType;
    /**
     * Saved wallpaper type, normally one of the two wallpaper_type_value entries; null until read
     * from the preference or set by syncWallpaperType.
     */
    public static String wallpaperType = null;
    private static String[] wallpaperTypeValues = null;
    private static String screenOrientation;
    private static String reservedValue = null;
    private static String reservedValue2 = null;
    private static String contextualModel = null;

    public static synchronized String getScreenOrientation(Context context) {
        // The preference is read once; after that only loadScreenOrientation or
        // setScreenOrientation changes the cached value.
        if (screenOrientation == null) {
            loadScreenOrientation(context);
        }
        return screenOrientation;
    }

    /**
     * Re-reads the orientation into the cache and returns it; getScreenOrientation calls this only
     * while the cache is null.
     */
    public static synchronized String loadScreenOrientation(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // With the contextual model on, the orientation is pinned to "1": any other stored value,
        // or none, is overwritten and committed, so the preference reads "1" afterwards too.
        // getContextualModel itself settles on "1", so this is the branch the shown code takes.
        if (isContextualModelEnabled(context)) {
            HomeSettings.screenOrientation = sp.getString("pref_screen_orientation", null);
            if (!"1".equals(screenOrientation)) {
                HomeSettings.screenOrientation = "1";
                sp.edit().putString("pref_screen_orientation", screenOrientation).commit();
            }
        } else {

            // A missing key falls back to "1" here without anything being written.
            HomeSettings.screenOrientation = sp.getString("pref_screen_orientation", "1");
        }

        return screenOrientation;
    }

    public static synchronized void setScreenOrientation(Context context, String value) {
        // The cache is set before the commit, so readers in this process see the new value even if
        // the write fails.
        HomeSettings.screenOrientation = value;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_screen_orientation", value).commit();
    }

    public static synchronized boolean isLockHomeScreen(Context context) {
        if (lockHomeScreen == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to false when the key is absent.
            HomeSettings.lockHomeScreen = sp.getBoolean("pref_lock_home_screen", false);
        }

        return lockHomeScreen;
    }

    private static boolean isLauncherRestricted() {
        return DeviceUtils.isRestrictedDevice() || DeviceUtils.isCustomRom();
    }

    public static void notifyHomeScreenLocked(Context context) {
        // A toast is used when isLauncherRestricted or isHideStatusBar is true; otherwise the same
        // text goes out as a notification.
        if (isLauncherRestricted()) {
            ToastUtils.showToast(context, R.string.home_screen_locked_notification);
        } else {
            if (isHideStatusBar(context)) {
                ToastUtils.showToast(context, R.string.home_screen_locked_notification);
            } else {
                // A random id from 0 to Integer.MAX_VALUE - 1, so each call uses its own id; the
                // notification is passed to show and then to cancel right away through
                // StorageUtils.
                int id = (int) (Math.random() * Integer.MAX_VALUE);
                String alerting = context.getString(R.string.home_screen_locked_notification);
                Notification n = new Notification(R.drawable.lock_home_screen_notification, alerting, System.currentTimeMillis());
                // The PendingIntent wraps an empty Intent, and the content title and text are
                // empty strings, leaving the ticker text passed to the constructor as the message.
                n.setLatestEventInfo(context.getApplicationContext(), "", "", PendingIntent.getActivity(context, 0, new Intent(), 0));
                StorageUtils.showNotification(context, id, n);
                StorageUtils.cancelNotification(context, id);
            }
        }
    }

    /**
     * Same flow as notifyHomeScreenLocked, with the message for turning the lock setting on.
     */
    public static void notifySettingsLockHomeScreen(Context context) {
        if (isLauncherRestricted()) {
            ToastUtils.showToast(context, R.string.settings_lock_home_screen_notification);
        } else {
            if (isHideStatusBar(context)) {
                ToastUtils.showToast(context, R.string.settings_lock_home_screen_notification);
            } else {
                int id = (int) (Math.random() * Integer.MAX_VALUE);
                String alerting = context.getString(R.string.settings_lock_home_screen_notification);
                Notification n = new Notification(R.drawable.lock_home_screen_notification, alerting, System.currentTimeMillis());
                n.setLatestEventInfo(context.getApplicationContext(), "", "", PendingIntent.getActivity(context, 0, new Intent(), 0));
                StorageUtils.showNotification(context, id, n);
                StorageUtils.cancelNotification(context, id);
            }
        }
    }

    /**
     * Same flow again, with the unlock message and the unlock icon.
     */
    public static void notifySettingsUnlockHomeScreen(Context context) {
        if (isLauncherRestricted()) {
            ToastUtils.showToast(context, R.string.settings_unlock_home_screen_notification);
        } else {
            if (isHideStatusBar(context)) {
                ToastUtils.showToast(context, R.string.settings_unlock_home_screen_notification);
            } else {
                int id = (int) (Math.random() * Integer.MAX_VALUE);
                String alerting = context.getString(R.string.settings_unlock_home_screen_notification);
                Notification n = new Notification(R.drawable.unlock_home_screen_notification, alerting, System.currentTimeMillis());
                n.setLatestEventInfo(context.getApplicationContext(), "", "", PendingIntent.getActivity(context, 0, new Intent(), 0));

                StorageUtils.showNotification(context, id, n);
                StorageUtils.cancelNotification(context, id);
            }
        }
    }

    public static synchronized void setLockHomeScreen(Context context, boolean b) {
        // The cache is updated before the commit, as in setScreenOrientation.
        HomeSettings.lockHomeScreen = b;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_lock_home_screen", b).commit();
    }

    public static synchronized boolean isLoopHomeScreenByDefault(Context context) {
        // Fixed default; isLoopHomeScreen uses it only when the key is absent.
        return false;
    }

    public static synchronized boolean isLoopHomeScreen(Context context) {
        if (loopHomeScreen == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            loopHomeScreen = sp.getBoolean("pref_key_loop_home_screen", isLoopHomeScreenByDefault(context));
        }
        return loopHomeScreen;
    }

    public static synchronized void setLoopHomeScreen(boolean b) {
        // Only the cache changes; the stored preference is left as it is, so a new process reads
        // the old stored value back.
        HomeSettings.loopHomeScreen = b;
    }

    public static synchronized boolean isDragIconFreeTitleType(Context context) {
        if (dragIconFreeTitleType == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            dragIconFreeTitleType = sp.getBoolean("pref_drag_icon_free_title_type", false);
        }
        return dragIconFreeTitleType;
    }

    public static synchronized void setDragIconFreeTitleType(Context context, boolean b) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_drag_icon_free_title_type", b).commit();
        // The preference is committed before the cache is set.
        dragIconFreeTitleType = b;
    }

    public static synchronized boolean isChangeWallpaperButtonEnabled(Context context) {
        if (changeWallpaperButton == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to true when the key is absent.
            changeWallpaperButton = sp.getBoolean("pref_changewallpaper_btn", true);
        }
        return changeWallpaperButton;
    }

    public static synchronized boolean isHideStatusBar(Context context) {
        if (hideStatusBar == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            hideStatusBar = sp.getBoolean("pref_hide_status_bar", false);
        }
        return hideStatusBar;
    }

    public static synchronized void setHideStatusBar(boolean b) {
        // Cache only, as with setLoopHomeScreen.
        HomeSettings.hideStatusBar = b;
    }

    public static synchronized int getRenderPerformanceMode(Context context) {
        return loadRenderPerformanceMode(context);
    }

    /**
     * Not synchronized itself; its only caller, getRenderPerformanceMode, holds the class lock.
     */
    private static int loadRenderPerformanceMode(Context context) {
        if (renderPerformanceMode == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The raw value is read from getAll() because the key may hold an Integer or a String,
            // and getInt would throw on a String.
            Object o = sp.getAll().get("pref_render_performance_mod2");
            if (o != null && o instanceof Integer) {
                renderPerformanceMode = (Integer) o;
            } else if (o != null && o instanceof String) {
                // A non-numeric string throws NumberFormatException out of this method, and the
                // cache stays null.
                renderPerformanceMode = Integer.valueOf((String) o);
            } else {
                renderPerformanceMode = 0;
            }

            // Zero, whether stored or from a missing key, means use the default: a stored "3"
            // gives 3, while "0" or no key gives getDefaultRenderPerformanceMode, which is 2.
            if (renderPerformanceMode == 0) {
                renderPerformanceMode = HomeSettings.getDefaultRenderPerformanceMode(context);
            }
        }

        return renderPerformanceMode;
    }

    public static int getDefaultRenderPerformanceMode(Context context) {
        return 2;
    }

    public static synchronized String getThemeId(Context context) {
        if (themeId == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Object o = sp.getAll().get("pref_current_theme_id");
            // Any non-String value, or no value at all, becomes the empty string, which hasThemeId
            // reads as no theme.
            if (o != null && o instanceof String) {
                themeId = (String) o;
            } else {
                themeId = "";
            }
        }

        return themeId;
    }

    public static boolean hasThemeId(Context context) {
        return !TextUtils.isEmpty(getThemeId(context));
    }

    public static synchronized void setThemeId(Context context, String id) {
        // Null is stored as the empty string, so getThemeId never returns null after a set.
        if (id == null) {
            id = "";
        }
        themeId = id;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pref_current_theme_id", id);
        editor.commit();
    }

    public static synchronized boolean isEnabledFlag() {
        // Held in memory only; it is never read from or written to preferences.
        return enabledFlag;
    }

    public static synchronized void setEnabledFlag(boolean enabledFlag) {
        HomeSettings.enabledFlag = enabledFlag;
    }

    public static synchronized long getAvailableHeap() {
        // One MemoryInfo is created on first use and shared by both heap getters.
        if (memoryInfo == null) {
            memoryInfo = new MemoryInfo();
        }

        return memoryInfo.getAvailableHeap();
    }

    public static synchronized long getMaxHeap() {
        if (memoryInfo == null) {
            memoryInfo = new MemoryInfo();
        }

        return memoryInfo.getMaxHeap();
    }

    /**
     * Example: a heap limit of 1000 and percent 8 give a threshold of 80. An available heap of 50
     * returns true; 80 or more returns false.
     */
    public static boolean isAvailableHeapBelowPercent(int percent) {
        long maxHeap = getMaxHeap();
        // Integer division truncates: a max of 1001 and percent 8 give 8008 / 100 = 80. The
        // multiplication is done in long, so large heap sizes do not overflow.
        long threshold = maxHeap * percent / 100;

        return getAvailableHeap() < threshold;
    }

    /**
     * Transitions are off in render mode 3. They are also off while the available heap is under
     * 8% of the heap limit.
     */
    public static boolean isPageTransitionAllowed(Context context) {
        boolean rez = getRenderPerformanceMode(context) != 3;

        // A low heap turns transitions off whatever the render mode; otherwise the mode check
        // decides.
        if (!isAvailableHeapBelowPercent(8)) {
            return rez;
        } else {
            return false;
        }
    }

    public static int getDefaultTransformationType() {
        return 0;
    }

    public static synchronized Integer getTransformationType(Context context) {
        if (transformationType == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Stored as an int; a missing key gives getDefaultTransformationType, which is 0.
            transformationType = sp.getInt("pref_home_screen_transformation_type", HomeSettings.getDefaultTransformationType());
        }

        return transformationType;
    }

    public static synchronized void setTransformationType(int type) {
        // Cache only; the preference is not written here.
        HomeSettings.transformationType = type;
    }

    public static synchronized int getDefaultHomeLayoutType(Context context) {
        if (defaultHomeLayoutType == null) {
            // Read once from resources and cached for the life of the process.
            defaultHomeLayoutType = context.getResources().getInteger(R.integer.default_home_layout_type);
        }

        return defaultHomeLayoutType;
    }

    public static synchronized int getHomeLayoutType(Context context) {
        if (homeLayoutType == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The resource default also serves as the fallback string for a missing key.
            homeLayoutType = getDefaultHomeLayoutType(context);
            try {
                // Stored as a string. Any parse failure is swallowed and leaves the default: "abc"
                // keeps the resource value, while "2" gives 2.
                String value = sp.getString("pref_home_layout_type", String.valueOf(homeLayoutType));
                homeLayoutType = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }

        return homeLayoutType;
    }

    public static synchronized int[] getHomeLayoutGrid(Context context) {
        if (homeLayoutGrid == null) {
            int type = HomeSettings.getHomeLayoutType(context);
            // A negative type selects the custom layout string; an empty custom string falls back
            // to the entry for the default type.
            if (type < 0) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                String customLayout = sp.getString("pref_home_custom_layout", "");

                if (customLayout.length() == 0) {
                    homeLayoutGrid = StorageUtils.parseIntArray(context.getResources().getStringArray(R.array.home_layout_values)[getDefaultHomeLayoutType(context)]);
                } else {
                    homeLayoutGrid = StorageUtils.parseIntArray(customLayout);
                }
            } else {
                // The type indexes home_layout_values directly, so it must be below the array
                // length or the lookup throws.
                homeLayoutGrid = StorageUtils.parseIntArray(context.getResources().getStringArray(R.array.home_layout_values)[type]);
            }
        }

        return homeLayoutGrid;
    }

    public static synchronized void resetHomeLayoutCache() {
        // Both caches are dropped together, so the next getHomeLayoutGrid re-reads the type and
        // parses the grid again; defaultHomeLayoutType stays cached.
        HomeSettings.homeLayoutType = null;
        HomeSettings.homeLayoutGrid = null;
    }

    /**
     * Largest item an AddScreen takes, as {rows, columns} of the home grid.
     */
    public static int[] getAddScreenCellLimits(Context context) {
        int[] grid = getHomeLayoutGrid(context);
        // A new array is returned each time, so callers can change it without touching the cached
        // grid.
        return new int[] { grid[1], grid[0] };
    }

    /**
     * Screens shown before the first regular one. This plug-in ships none; the host launcher
     * provides its own.
     */
    public static int getFunctionalScreenCount(Context context) {
        return 0;
    }

    /**
     * Regular screens of a new home: 2 under the contextual model, else 5.
     */
    public static Integer getDefaultScreenCount(Context context) {
        // getContextualModel settles on "1", so with the shown code this returns 2.
        return isContextualModelEnabled(context) ? 2 : 5;
    }

    public static synchronized String getIconSizeType(Context context) {
        if (iconSizeType == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to "1" when the key is absent.
            iconSizeType = sp.getString("pref_icon_size_type", "1");
        }

        return iconSizeType;
    }

    public static synchronized void setIconSizeType(Context context, String type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_icon_size_type", type).commit();
        iconSizeType = type;
    }

    public static synchronized void loadWhiteList(Context context, List<String> whiteList) {
        // Each load rebuilds the set from scratch: fixed names first, then device-specific extras,
        // then either the passed list or the saved one.
        HomeSettings.whiteList.clear();

        HomeSettings.whiteList.add("com.qihoo360.launcher.plugin.iphone");
        HomeSettings.whiteList.add("com.qihoo360.launcher.screenlock");

        HomeSettings.whiteList.add("net.qihoo.launcher.app.whitespot");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe");
        // The host package reported by PluginSlaveManager is added on every load, next to the
        // fixed names.
        HomeSettings.whiteList.add(PluginSlaveManager.getHostPackage(context));
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe_konka");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe_moto");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe_ophone");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.payguard");

        HomeSettings.whiteList.add("com.qihoo360.kouxin");
        HomeSettings.whiteList.add("com.qihoo360.contacts");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.opti");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.opti.powerctl");
        HomeSettings.whiteList.add("com.qihoo360.fileexplorer");

        HomeSettings.whiteList.add("com.qihoo.appstore");
        HomeSettings.whiteList.add("com.qihoo.androidbrowser");
        HomeSettings.whiteList.add("com.qihoo.androidpadbrowser");
        HomeSettings.whiteList.add("com.qihoo.androidphonebrowser");
        HomeSettings.whiteList.add("com.qihu.tuan");
        HomeSettings.whiteList.add("com.qihoo360.daemon");

        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.strongbox");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.pwdprotector");
        HomeSettings.whiteList.add("com.qihoo360.mobilesafe.shield");

        HomeSettings.whiteList.add("android");
        HomeSettings.whiteList.add("com.android.phone");
        HomeSettings.whiteList.add("com.android.mms");
        HomeSettings.whiteList.add("com.android.settings");
        HomeSettings.whiteList.add("com.android.systemui");

        HomeSettings.whiteList.add("com.android.providers.settings");
        HomeSettings.whiteList.add("com.android.providers.applications");
        HomeSettings.whiteList.add("com.android.providers.contacts");
        HomeSettings.whiteList.add("com.android.providers.userdictionary");
        HomeSettings.whiteList.add("com.android.providers.telephony");
        HomeSettings.whiteList.add("com.android.providers.drm");
        HomeSettings.whiteList.add("com.android.providers.downloads");
        HomeSettings.whiteList.add("com.android.providers.media");

        // Null when the device matches none of the listed manufacturers or models.
        List<String> sys = HomeSettings.getSystemWhiteList(context);
        if (sys != null) {
            HomeSettings.whiteList.addAll(sys);
        }

        // A passed list takes precedence, and the saved preference is not read at all; either way
        // the set counts as loaded.
        if (whiteList != null) {
            HomeSettings.whiteList.addAll(whiteList);
            HomeSettings.whiteListLoaded = true;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String savedWhiteList = sp.getString("task_manager_white_list_preference", null);

            if (savedWhiteList != null) {
                // The saved value is a comma-separated list split as it stands: "a,b" adds "a" and
                // "b", and any spaces around the commas stay in the names.
                String[] savedArray = savedWhiteList.split(",");
                HomeSettings.whiteList.addAll(Arrays.asList(savedArray));
            }

            HomeSettings.whiteListLoaded = true;
        }

    }

    private static synchronized List<String> getSystemWhiteList(Context context) {
        String MODEL = android.os.Build.MODEL;
        String Brand = android.os.Build.MANUFACTURER;

        List<String> list = new ArrayList<String>();

        // Manufacturer and model are matched case-insensitively. Each else-if chain adds at most
        // one group, so one manufacturer group and one model group can both apply.
        if (Brand.equalsIgnoreCase("HTC")) {
            list.add("com.android.htccontacts");
            list.add("com.android.htcdialer");
            list.add("com.htc.messagecs");
            list.add("com.htc.idlescreen.shortcut");
            list.add("com.android.providers.htcCheckin");
        } else if (Brand.equalsIgnoreCase("ZTE")) {
            list.add("zte.com.cn.alarmclock");
            list.add("com.android.utk");
        } else if (Brand.equalsIgnoreCase("huawei")) {
            list.add("com.huawei.widget.localcityweatherclock");
        } else if (Brand.equalsIgnoreCase("Sony Ericsson")) {
            list.add("com.sonyericsson.provider.useragent");
            list.add("com.sonyericsson.provider.customization");
            list.add("com.sonyericsson.secureclockservice");
            list.add("com.sonyericsson.widget.digitalclock");
            list.add("com.sonyericsson.digitalclockwidget");
        } else if (Brand.equalsIgnoreCase("samsung")) {
            list.add("com.samsung.inputmethod");
            list.add("com.sec.android.app.controlpanel");
            list.add("com.sonyericsson.provider.customization");
        } else if (Brand.equalsIgnoreCase("motorola")) {
            list.add("com.motorola.numberlocation");
            list.add("com.motorola.android.fota");
            list.add("com.motorola.atcmd");
            list.add("com.motorola.locationsensor");
            list.add("com.motorola.blur.conversations");
            list.add("com.motorola.blur.alarmclock");
            list.add("com.motorola.blur.providers.contacts");
        } else if (Brand.equalsIgnoreCase("LGE")) {
            list.add("com.lge.clock");
        } else if (Brand.equalsIgnoreCase("magnum2x")) {
            list.add("ty.com.android.TYProfileSetting");
        }

        if (MODEL.equalsIgnoreCase("HTC Sensation Z710e") || MODEL.equalsIgnoreCase("HTC Sensation G14") || MODEL.equalsIgnoreCase("HTC Z710e")) {
            list.add("android.process.acore");
        } else if (MODEL.equalsIgnoreCase("LT18i")) {
            list.add("com.sonyericsson.provider.customization");
            list.add("com.sonyericsson.provider.useragent");
        } else if (MODEL.equalsIgnoreCase("U8500") || MODEL.equalsIgnoreCase("U8500 HiQQ")) {
            list.add("android.process.launcherdb");
            list.add("com.motorola.process.system");
            list.add("com.nd.assistance.ServerService");
        } else if (MODEL.equalsIgnoreCase("MT15I")) {
            list.add("com.sonyericsson.eventstream.calllogplugin");
        } else if (MODEL.equalsIgnoreCase("GT-I9100") || MODEL.equalsIgnoreCase("GT-I9100G")) {
            list.add("com.samsung.inputmethod");
            list.add("com.sec.android.app.controlpanel");
            list.add("com.sec.android.app.FileTransferManager");
        } else if (MODEL.equalsIgnoreCase("DROIDX")) {
            list.add("com.motorola.blur.contacts.data");
            list.add("com.motorola.blur.contacts");
        } else if (MODEL.equalsIgnoreCase("DROID2") || MODEL.equalsIgnoreCase("DROID2 GLOBA")) {
            list.add("com.motorola.blur.contacts");
        } else if (MODEL.equalsIgnoreCase("U8800+")) {
            list.add("com.huawei.android.gpms");
        } else if (MODEL.equalsIgnoreCase("LG-P503")) {
            list.add("com.lge.simcontacts");
        } else if (MODEL.equalsIgnoreCase("XT702")) {
            list.add("com.motorola.usb");
            list.add("com.android.alarmclock");
        } else if (MODEL.equalsIgnoreCase("e15i")) {
            list.add("com.sec.ccl.csp.app.secretwallpaper.themetwo");
        } else if (MODEL.equalsIgnoreCase("zte-c n600")) {
            HomeSettings.whiteList.add("com.android.wallpaper");
            HomeSettings.whiteList.add("com.android.musicvis");
            HomeSettings.whiteList.add("com.android.magicsmoke");
        }

        // An empty list comes back as null, which loadWhiteList checks before calling addAll.
        return list.size() == 0 ? null : list;
    }

    public static synchronized Set<String> getWhiteList(Context context) {
        // The set is loaded on first use from the saved preference; later calls return it as last
        // built.
        if (HomeSettings.whiteListLoaded == null) {
            HomeSettings.loadWhiteList(context, null);
        }

        // The shared set itself is returned, not a copy, so changes a caller makes stay in place
        // until the next loadWhiteList.
        return HomeSettings.whiteList;
    }

    public static synchronized void setWallpaperEnabled(Context context, boolean flag) {
        // True selects the second wallpaper type value and false the first.
        applyWallpaperType(context, (flag) ? HomeSettings.getWallpaperTypeValues(context)[1] : HomeSettings.getWallpaperTypeValues(context)[0]);
    }

    public static synchronized void applyWallpaperType(Context context, String type) {
        // The type is saved first. Dimensions are then applied with false for the first value and
        // with true for any other.
        HomeSettings.saveWallpaperType(context, type);

        if (type.equals(HomeSettings.getWallpaperTypeValues(context)[0])) {
            DimensionUtils.applyWallpaperDimensions(context, false);
        } else {
            DimensionUtils.applyWallpaperDimensions(context, true);
        }
    }

    /**
     * Reconciles the saved wallpaper type with what detectWallpaperMatch finds, and reapplies the
     * wallpaper dimensions to match.
     */
    public static void syncWallpaperType(Context context) {
        String[] array = HomeSettings.getWallpaperTypeValues(context);
        int detected = HomeSettings.detectWallpaperMatch(context);
        boolean match = detected >= 0;

        // First run with nothing saved: a detected match picks its own entry (0 gives array[0], 1
        // gives array[1]). With no match, the false dimensions are applied and array[0] is picked.
        // Either way the choice is saved and the method returns.
        if (HomeSettings.wallpaperType == null) {
            HomeSettings.wallpaperType = HomeSettings.loadSavedWallpaperType(context);

            if (HomeSettings.wallpaperType == null) {
                if (!match) {
                    DimensionUtils.applyWallpaperDimensions(context, false);
                    detected = 0;
                }

                HomeSettings.wallpaperType = array[detected];
                HomeSettings.saveWallpaperType(context, HomeSettings.wallpaperType);
                return;
            }
        }

        String saved = HomeSettings.wallpaperType;
        if (match) {
            if (!saved.equals(array[detected])) {
                // restore is the entry other than the detected one. With two values and a saved
                // type that differs from array[detected], restore equals the saved type, so the
                // saved type wins: detected 0 and saved array[1] give restore array[1], no save,
                // and dimensions applied with true.
                String restore = array[1 - detected];
                // restore replaces the saved type, and is saved, only when the saved type is
                // neither entry.
                if (!restore.equals(HomeSettings.wallpaperType)) {
                    HomeSettings.wallpaperType = restore;
                    HomeSettings.saveWallpaperType(context, restore);
                }

                DimensionUtils.applyWallpaperDimensions(context, restore.equals(array[1]));
            }
        } else {
            // With no match, the dimensions follow the saved type; an unknown saved type is
            // replaced by array[0] with the false dimensions.
            if (saved.equals(array[0])) {
                DimensionUtils.applyWallpaperDimensions(context, false);
            } else if (saved.equals(array[1])) {
                DimensionUtils.applyWallpaperDimensions(context, true);
            } else {
                HomeSettings.saveWallpaperType(context, array[0]);
                DimensionUtils.applyWallpaperDimensions(context, false);
            }
        }
    }

    private static synchronized void saveWallpaperType(Context context, String value) {
        HomeSettings.wallpaperType = value;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_wallpaper_type", value).commit();
    }

    private static String loadSavedWallpaperType(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_wallpaper_type", null);
    }

    private static synchronized String[] getWallpaperTypeValues(Context context) {
        if (HomeSettings.wallpaperTypeValues == null) {
            // Read once from resources; callers use only entries 0 and 1.
            HomeSettings.wallpaperTypeValues = context.getResources().getStringArray(R.array.wallpaper_type_value);
        }

        return HomeSettings.wallpaperTypeValues;
    }

    public static boolean isLiveWallpaperSelected(Context context) {
        if (HomeSettings.wallpaperType == null) {
            HomeSettings.wallpaperType = HomeSettings.loadSavedWallpaperType(context);
        }

        // Still null only when nothing is saved; syncWallpaperType then takes its first-run path,
        // which always sets wallpaperType.
        if (HomeSettings.wallpaperType == null) {
            HomeSettings.syncWallpaperType(context);
        }

        // True only for the second entry.
        return HomeSettings.wallpaperType.equals(HomeSettings.getWallpaperTypeValues(context)[1]);
    }

    // 0: desired wallpaper is twice the screen width, 1: same as the screen, -1: neither
    private static int detectWallpaperMatch(Context context) {
        WallpaperManager manager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        int[] displaySpec = DisplayInfo.getScreenSize(context);

        // Width and height must both match. A 480x800 screen gives 0 with a desired size of
        // 960x800 and 1 with 480x800.
        if (displaySpec[0] * 2 == manager.getDesiredMinimumWidth() && displaySpec[1] == manager.getDesiredMinimumHeight()) {
            return 0;
        }

        if (displaySpec[0] == manager.getDesiredMinimumWidth() && displaySpec[1] == manager.getDesiredMinimumHeight()) {
            return 1;
        }

        return -1;
    }

    public static int getDefaultWallpaperType(Context context) {
        return 0;
    }

    public static synchronized String getContextualModel(Context context) {
        if (contextualModel == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            HomeSettings.contextualModel = sp.getString("pref_contextual_model", null);

            // Any stored value other than "1", or none, is replaced by "1" and committed, so once
            // loaded this returns "1".
            if (!"1".equals(contextualModel)) {
                HomeSettings.contextualModel = "1";
                sp.edit().putString("pref_contextual_model", contextualModel).commit();
            }
        }

        return contextualModel;
    }

    public static boolean isContextualModelEnabled(Context context) {
        return "1".equals(getContextualModel(context));
    }

    public static synchronized boolean isDrawerIconShake(Context context) {
        if (drawerIconShake == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to false when the key is absent.
            drawerIconShake = sp.getBoolean("pref_drawer_icon_shake", false);
        }
        return drawerIconShake;
    }

    public static boolean isContactIntegrated(Context context) {
        // Not synchronized; the value is cached after the first read, with false as the default.
        if (contactIntegrated != null) {
            return contactIntegrated;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        contactIntegrated = sp.getBoolean("pref_contact_integrated", false);
        return contactIntegrated;
    }

    public static boolean isQuickAccessGestureEnabled(Context context) {
        if (quickAccessGesture == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to true when the key is absent.
            quickAccessGesture = sp.getBoolean("pref_quick_access_gesture_enabled", true);
        }
        return quickAccessGesture;
    }
}
