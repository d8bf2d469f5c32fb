/*
 * The click listener shared by both buttons of the uninstall dialog. The positive button removes
 * the shortcut item from the app model; any other button only dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

/**
 * Handles the dialog shown when the app to uninstall has no activity.
 */
final class UninstallClickListener implements DialogInterface.OnClickListener
{
   final Context context;
   final ShortcutData appInfo;

   UninstallClickListener(Context ctx, ShortcutData item)
   {
      context = ctx;
      appInfo = item;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      if (which == DialogInterface.BUTTON_POSITIVE)
      {
         LauncherApplication la = (LauncherApplication) context.getApplicationContext();
         // Removes the item from the model only; the package itself is not uninstalled here.
         la.getModel().onItemRemoved(appInfo);
      } else {
         dialog.dismiss();
      }
   }
}
