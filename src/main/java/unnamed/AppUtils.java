/*
 * Starts the uninstall of an app and installs an APK bundled in the assets. uninstallApp first
 * resolves the shortcut's intent. When nothing resolves, it shows a confirm dialog whose listener
 * removes the item from the model. Otherwise startUninstall asks buildUninstallIntent for a DELETE
 * intent; that method refuses system apps and missing packages with a toast and returns null, so
 * nothing is launched. installAsset copies the asset to external storage or to the app's data
 * directory, makes a data-directory copy readable by all, and then passes it to
 * PackageChecker.installApk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.qihoo360.launcher.plugin.iphone.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @category 这个类专门用来处理和App相关的具体操作，比如弹出卸载对话框，卸载App。
 */
public class AppUtils
{
   /**
    * @param context 谁来发起这个卸载动作
    * @param appInfo 卸载哪个应用（ShortcutData）
    * @param appstatus startActivityForResult 的 requestCode
    * 
    * @implNote 如果请求卸载时Activity不存在，给予警告，否则进入卸载流程
    */
   public static void uninstallApp(Context context, ShortcutData appInfo, int appstatus)
   {
      PackageManager pm = context.getPackageManager();
      Intent intent = appInfo.getIntent();
      // A null result means no activity handles the shortcut's intent, so the dialog path is taken
      // instead of uninstalling.
      final ResolveInfo info = pm.resolveActivity(intent, 0);
      if (info == null)
      {
         // One listener serves both buttons. The positive button removes the item from the model;
         // any other button only dismisses the dialog.
         final UninstallClickListener listener = new UninstallClickListener(context, appInfo);
         String title = context.getString(R.string.dialog_promanage_title);
         String content = context.getString(R.string.app_delete_activity_not_found);
         String ok = context.getString(android.R.string.yes);
         String cancel = context.getString(android.R.string.no);
         ToastUtils.showDialog(context, title, content, ok, listener, cancel, listener);
      } else { // 直接进入卸载
         // Relies on the shortcut intent naming an explicit component, since the package to delete
         // is taken from it.
         String pn = appInfo.getIntent().getComponent().getPackageName();
         startUninstall(context, pn, appstatus);
      }
   }
   
   public static void startUninstall(Context context, String appPackage, int appstatus)
   {
      Intent in = buildUninstallIntent(context, appPackage);
      if (in != null) {
         // Only an Activity can start for a result, so appstatus is used as the request code
         // there. Other contexts start the intent plainly and appstatus goes unused.
         if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(in, appstatus);
         } else {
            context.startActivity(in);
         }
      }
   }
   
   private static Intent buildUninstallIntent(Context context, String appPackage) {
       Intent intent = null;
       PackageManager pm = context.getPackageManager();
       try {
           ApplicationInfo ai = pm.getApplicationInfo(appPackage, 0);
           // Tests the FLAG_SYSTEM bit of the installed app's flags; system apps get a toast
           // instead of an intent.
           if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
               ToastUtils.showToast(context, R.string.uninstall_system_app_alert);
           } else {
               intent = new Intent();
               intent.setAction("android.intent.action.DELETE");
               // The "package:" URI names the package to remove, e.g. "package:com.example.app"
               // for appPackage "com.example.app".
               intent.setData(Uri.parse("package:" + appPackage));
           }
       } catch (PackageManager.NameNotFoundException e) {
           ToastUtils.showToast(context, R.string.uninstall_app_not_exist_alert);
       }
       // Null when the app is a system app or is not installed; startUninstall then launches
       // nothing.
       return intent;
   }
   
   /**
    * 把指定的内置应用写成 apk 文件并安装
    * @param context
    * @param name asset 中的文件名
    */
   public static void installAsset(Context context, String name)
   {
      // 写安装文件
      boolean appOnSdcard = StorageUtils.isExternalStorageWritable();
      // With writable external storage the file goes under the asset path. Otherwise it goes to
      // the app's own data directory, which the installer cannot read without the chmod below.
      String targetDir = appOnSdcard ? AssetUtils.resolvePath("/asset") : Environment.getDataDirectory().getPath() + "/data/" + "com.qihoo360.launcher.plugin.iphone";
      // The target file name is the asset's base name with ".apk" appended.
      File file = new File(targetDir, StringUtils.getBaseName(name) + ".apk");
      InputStream is = null;
      try
      {
         is = context.getAssets().open(name);
         IoUtils.copyToFile(is, file);
      } catch (IOException e)
      {
         Log.e("Launcher.Utils", "Install asset/" + name + " failed.", e);
         // On a failed copy nothing is installed; the finally block still closes the asset stream.
         return;
      } finally
      {
         IoUtils.closeQuietly(is);
      }

      if (!appOnSdcard)
      {
         // 644
         try
         {
            // Mode 644 gives the owner read and write access and everyone else read access, so
            // another process can read the file from the private directory.
            String cmd = "chmod 644 " + file;
            java.lang.Process p = Runtime.getRuntime().exec(cmd);
            // waitFor blocks until chmod exits; a non-zero exit code aborts the install.
            int i = p.waitFor();
            if (i != 0)
            {
               Log.e("Launcher.Utils", "Run " + cmd + " failed.");
               return;
            }
         } catch (Exception e)
         {
            Log.e("Launcher.Utils", "Run chmod 644 " + file + " failed.");
            return;
         }
      }
      // 安装
      PackageChecker.installApk(context, file);
   }
}
