/*
 * Switcher resolver that locks the screen through a separate device-admin package, first
 * installing a bundled copy of that package if needed. toggle calls enableScreenLock, which either
 * installs the APK copied from a raw resource, requests device-admin activation, or locks right
 * away. locked becomes true only when an install was started and its file exists. onResume
 * finishes the sequence: after an install it requests admin rights, and after an admin request it
 * locks once. The static flags are shared by all instances and static entry points.
 */
package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

import java.io.File;
import java.io.InputStream;

public class ScreenLockResolver extends SwitcherResolver {

    /**
     * Name of the bundled lock APK's copy in the app's data directory; installLockApk deletes and
     * rewrites it on every call.
     */
    private final static String LOCK_APK_NAME = "lock.apk";

    /**
     * Set by toggle to whether an install was started; onResume reads it to choose between
     * requesting admin rights and locking.
     */
    public static boolean locked = false;

    /**
     * Raised whenever device-admin activation is requested, so onResume can lock once after the
     * user comes back.
     */
    public static boolean pendingAdminRequest = false;

    public ScreenLockResolver(Context context) {
        this(context, null);
    }

    public ScreenLockResolver(Context context, AbstractSwitcherView switcherView) {
        super(context, switcherView);
    }

    @Override
    protected String getStatName() {
        return "ScreenLockResolver";
    }

    @Override
    protected int getTypeId() {
        return R.integer.switcher_type_screen_lock;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Shows a hint toast each time it is asked, and reports the switcher as unavailable.
        ToastUtils.showToast(context, R.string.switcher_longclick_not_to_detail);
        return false;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public void onLaunch(Context context, Intent intent) {
    }

    @Override
    public int getLabelResource() {
        return R.string.switcher_screen_lock;
    }

    @Override
    public int getStateResource(boolean updateState) {
        return R.drawable.switcher_screen_lock;
    }

    @Override
    public int getDisplayState(Context context) {
        return 1;
    }

    @Override
    public void toggle(Context context) {
        // 28 and 29 are the install and device-admin request codes. The stored context is used,
        // not the argument.
        locked = enableScreenLock(this.context, 28, 29);
    }

    @Override
    public void onSwitch(Context context, boolean value) {
    }

    /**
     * Returns true only on the install path when the copied APK exists; the admin-request and lock
     * paths return false. Before API 8 it only shows a denial toast.
     */
    public static boolean enableScreenLock(Context context, int installLockApkRequestCode, int devideAdminRequestCode) {
        boolean result = false;
        if (DeviceVersion.sdkInt < Build.VERSION_CODES.FROYO) {
            ToastUtils.showToast(context, R.string.switcher_screen_lock_deny);
            return false;
        }
        if (resolveState(context)) {
            // An Activity can receive the activation result; other contexts start the admin screen
            // without one.
            if (!isDeviceAdminActive(context.getApplicationContext())) {
                if (context instanceof Activity) {
                    requestDeviceAdminForResult((Activity) context, devideAdminRequestCode);
                } else {
                    requestDeviceAdmin(context);
                }
            } else {
                activateScreenLock(context);
            }
        } else {
            installLockApk(context, installLockApkRequestCode);
            // The file is checked after installLockApk, which deletes it when copying fails.
            result = new File(context.getApplicationInfo().dataDir, LOCK_APK_NAME).exists();
        }
        return result;
    }

    /**
     * True only when the device-admin package is installed with versionCode 3 or higher; an older
     * or missing package leads enableScreenLock to reinstall the bundled APK.
     */
    public static boolean resolveState(Context context) {
        boolean on = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo("com.qihoo360.launcher.deviceadmin", 0);
            if (info != null && info.versionCode >= 3) {
                on = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return on;
    }

    public static void activateScreenLock(Context context) {
        // A supported launcher on a device matched by DeviceUtils uses LockScreenController;
        // otherwise a lock action is sent to the device-admin package.
        if (canUseDeviceLock(context)) {
            LockScreenController.setEnabled(context, true);
        } else {
            sendLockAction(context, "com.qihoo360.com.lockscreen");
        }
    }

    @Override
    public void onResume() {
        // Nothing happens unless the device-admin package is installed. A set locked flag means an
        // install was just started, so admin rights are requested next. requestDeviceAdmin then
        // clears locked and raises pendingAdminRequest, so the following resume locks once.
        if (PackageChecker.isInstalled(context, "com.qihoo360.launcher.deviceadmin")) {
            if (ScreenLockResolver.locked) {
                ScreenLockResolver.requestDeviceAdmin(this.context);
            } else {
                if (pendingAdminRequest) {
                    pendingAdminRequest = false;
                    ScreenLockResolver.activateScreenLock(context);
                }
            }
        }
    }

    public static void installLockApk(Context context, int requestCode) {
        // The copy goes into the app's data directory. Any existing copy is deleted first, so a
        // fresh one is always written.
        File datafile = new File(context.getApplicationInfo().dataDir, LOCK_APK_NAME);
        if (!datafile.getParentFile().exists()) {
            datafile.getParentFile().mkdirs();
        }
        if (datafile.exists()) {
            datafile.delete();
        }
        try {
            InputStream lockApkStream = context.getResources().openRawResource(R.raw.lock);
            IoUtils.copyToFile(lockApkStream, datafile);
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "copy lock.apk to file error ", e);
            datafile.delete();
            return;
        }

        try {
            // Mode 644 makes the file readable by other processes, such as the package installer,
            // from the private directory. A failed chmod is only logged, and installation still
            // proceeds.
            if (Runtime.getRuntime().exec("chmod 644 " + datafile.getPath()).waitFor() != 0) {
                Log.e("Launcher.SwitcherView", "chmod lock.apk error ");
            }
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "chmod lock.apk error ", e);
        }

        File apkFile = datafile;
        // An Activity starts the install for a result with requestCode; other contexts start it
        // without one.
        if (context instanceof Activity) {
            PackageChecker.installApkForResult((Activity) context, apkFile, requestCode);
        } else {
            PackageChecker.installApk(context, apkFile);
        }
    }

    /**
     * Both request methods start the admin screen, then clear locked and set pendingAdminRequest
     * for onResume.
     */
    public static void requestDeviceAdmin(Context context) {
        ComponentName cn = new ComponentName("com.qihoo360.launcher.deviceadmin",
                "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, cn);
        context.startActivity(intent);
        locked = false;
        pendingAdminRequest = true;
    }

    public static void requestDeviceAdminForResult(Activity activity, int requestCode) {
        ComponentName cn = new ComponentName("com.qihoo360.launcher.deviceadmin",
                "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, cn);
        // Unlike requestDeviceAdmin, the outcome is delivered to the activity's onActivityResult
        // with requestCode.
        activity.startActivityForResult(intent, requestCode);
        locked = false;
        pendingAdminRequest = true;
    }

    public static boolean isDeviceAdminActive(Context context) {
        // DevicePolicyManager exists only from API 8, so admin is reported inactive on earlier
        // versions.
        if (DeviceVersion.sdkInt < Build.VERSION_CODES.FROYO) {
            return false;
        }
        DevicePolicyManager policyManager = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName("com.qihoo360.launcher.deviceadmin",
                "com.qihoo360.launcher.deviceadmin.DeviceAdminReceiver");
        return policyManager.isAdminActive(componentName);
    }

    public static boolean canUseDeviceLock(Context context) {
        boolean supported = LauncherUtil.isSupportedLauncher(context);
        // Requires both a supported launcher and one of the device makers checked by DeviceUtils.
        return supported && (DeviceUtils.isSamsung()
                || DeviceUtils.isHtc()
                || DeviceUtils.isMotorola()
                || DeviceUtils.isHuawei()
                || DeviceUtils.isZte()
                || DeviceUtils.isSony());
    }

    public static void sendLockAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage("com.qihoo360.launcher.deviceadmin");
        // DeviceUtils decides whether the action is delivered as a broadcast or as a service
        // start. setPackage limits delivery to the device-admin package.
        if (DeviceUtils.preferBroadcast()) {
            context.sendBroadcast(intent);
        } else {
            context.startService(intent);
        }
    }
}
