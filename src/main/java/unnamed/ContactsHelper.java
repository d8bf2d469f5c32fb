/*
 * Tracks whether the fixed contacts package counts as the default, caching the answer in a static
 * field. showDefaultDialog raises a confirm dialog whose buttons report the user's choice through
 * DefaultDialogListener to onDefaultChanged. When handlePackageRemoved is given that contacts
 * package name, it calls onContactsStart, cancels notification id 0 and forces the cache to false,
 * so later isDefaultContacts calls skip the install check.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.R;

public final class ContactsHelper {

    public static boolean isContactsPackage(String packageName) {
        return "com.qihoo360.contacts".equals(packageName);
    }

    public static void onPackageEvent(Context context, String packageName) {
    }

    public static void handlePackageRemoved(Context context, String packageName) {
        if (isContactsPackage(packageName)) {
            onContactsStart(context);

            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(0);

            setCachedDefault(false);
        }
    }

    public static void showDefaultDialog(Context context, Intent intent) {
        // The dialog appears only when the intent carries set_default_contacts as true; a null
        // intent or a missing extra shows nothing.
        if (intent != null && intent.getBooleanExtra("set_default_contacts", false)) {
            // One listener serves both buttons and tells them apart by the which argument it
            // receives.
            DialogInterface.OnClickListener listener = new DefaultDialogListener(context);
            ToastUtils.showDialog(context,
                    context.getString(R.string.qihoo_contacts_set_default_dialog_title),
                    context.getString(R.string.qihoo_contacts_set_default_dialog_msg),
                    context.getString(android.R.string.ok), listener,
                    context.getString(android.R.string.cancel), listener);
        }
    }

    public static void onDefaultChanged(Context context, boolean isDefault) {
    }

    public static void onContactsStart(Context context) {
    }

    public static void onContactsStop(Context context) {
    }

    /**
     * Answers from cachedDefault once it is set. The first call checks whether the contacts
     * package is installed and stores that result, so a later change is seen only through
     * setCachedDefault.
     */
    public static boolean isDefaultContacts(Context context) {
        if (cachedDefault != null) {
            return cachedDefault;
        } else {
            cachedDefault = PackageChecker.isInstalled(context, "com.qihoo360.contacts");
            return cachedDefault;
        }
    }

    /**
     * Null means not yet computed; the boxed type keeps that state distinct from false.
     */
    private static Boolean cachedDefault;

    public static void setCachedDefault(boolean isDefaultContacts) {
        cachedDefault = isDefaultContacts;
    }
}
