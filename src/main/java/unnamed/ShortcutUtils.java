package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ShortcutUtils
{
   public static boolean isSpecialType(Intent intent, String tag)
   {
      // Requires both the custom action and a type equal to tag; a null intent gives false, while
      // tag must be non-null.
      return intent != null && "net.qihoo.launcher.custom_shortcut_action".equals(intent.getAction()) && tag.equals(intent.getType());
   }

   public static boolean isCustomShortcut(Intent intent)
   {
      // Unlike isSpecialType, this needs a non-null intent.
      return "net.qihoo.launcher.custom_shortcut_action".equals(intent.getAction());
   }

   /**
    * Create the intent for the mms app.
    * 
    * @param protect if true, the intent may be limited to the contacts package
    * @return the intent for the mms app
    */
   static Intent createMmsIntent(Context context, boolean protect)
   {
      Intent mmsIntent = new Intent(Intent.ACTION_MAIN);
      mmsIntent.setType("vnd.android-dir/mms-sms");

      if (protect) {
          restrictToContactsPackage(context, mmsIntent);
      }

      // The package restriction is applied before the query, so the query checks the restricted
      // intent. The fallback builds a new intent, dropping that restriction, and only on devices
      // DeviceUtils flags; otherwise the unresolved intent is returned.
      List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(mmsIntent, 0);
      if (list == null || list.size() == 0) {
          if (DeviceUtils.needsMmsFallback()) {
              mmsIntent = new Intent();
              mmsIntent.setComponent(new ComponentName("com.android.mms",
                      "com.android.mms.ui.ControlCascadesActivity"));
          }
      }
      return mmsIntent;
  }

  /**
   * Create the intent for the contacts list.
   *
   * @param protect if true, the intent may be limited to the contacts package
   * @return the intent for contacts activity
   */
  static Intent createContactsIntent(Context context, boolean protect) {
      Intent contactsIntent = new Intent();
      contactsIntent.setAction(Intent.ACTION_VIEW);
      contactsIntent.setData(Uri.parse("content://com.android.contacts/contacts"));
      if (protect) {
          restrictToContactsPackage(context, contactsIntent);
      }
      return contactsIntent;
  }

  static Intent createDialIntent(Context context, boolean protect) {
      Intent dialIntent = new Intent(Intent.ACTION_DIAL);
      // check whether the dial intent can handle
      List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(dialIntent,
              PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_INTENT_FILTERS);
      // If nothing handles ACTION_DIAL, falls back to viewing a bare "tel:" URI.
      if (list == null || list.isEmpty()) {
          dialIntent.setAction(Intent.ACTION_VIEW);
          dialIntent.setData(Uri.parse("tel:"));
      }
      if (protect) {
          restrictToContactsPackage(context, dialIntent);
      }
      return dialIntent;
  }

  static Intent createBrowserIntent(Context context, boolean protect) {
      Intent browserIntent = new Intent();
      browserIntent.setAction(Intent.ACTION_VIEW);
      browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
      browserIntent.setData(Uri.parse("http://www.google.com/m"));
      if (protect) {
          // Uses an explicit component when one can be chosen; otherwise rebuilds the generic
          // browsable intent without any package limit.
          browserIntent = resolvePreferredIntent(context, browserIntent);
          if (browserIntent == null) {
              browserIntent = new Intent();
              browserIntent.setAction(Intent.ACTION_VIEW);
              browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
              browserIntent.setData(Uri.parse("http://www.google.com/m"));
          }
      }
      return browserIntent;
  }

  /**
   * Returns an explicit intent for the only matching activity, or for the user's preferred one if
   * it is among the matches; otherwise null.
   */
  private static Intent resolvePreferredIntent(Context context, Intent intent) {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager == null) {
          return null;
      }
      List<ResolveInfo> allActivities = StorageUtils.queryActivities(context, intent);
      if (allActivities.size() == 1) {
          // If there's only one choice of intent, go directly to it.
          Intent newIntent = new Intent();
          ResolveInfo appInfo = allActivities.get(0);
          newIntent.setClassName(appInfo.activityInfo.applicationInfo.packageName,
                  appInfo.activityInfo.name);
          return newIntent;
      }
      List<IntentFilter> intentList = new ArrayList<IntentFilter>();
      ArrayList<ComponentName> prefActList = new ArrayList<ComponentName>();
      packageManager.getPreferredActivities(intentList, prefActList, null);
      ComponentName prefActivity = null;
      int index = -1;
      for (int i = 0, length = intentList.size(); i < length; i++) {
          IntentFilter filter = intentList.get(i);
          int match = filter.match(null, intent, false, "Launcher.ShortcutUtils");
          // Only a filter matching at scheme level counts.
          if (match != IntentFilter.NO_MATCH_ACTION && match != IntentFilter.NO_MATCH_CATEGORY
                  && (match & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_SCHEME) {
              index = i;
              break;
          }
      }
      if (index != -1) {
          // The filter and component lists are read as parallel; the bounds check guards against a
          // shorter component list.
          if (index < prefActList.size()) {
              prefActivity = prefActList.get(index);
          }
      } else {
          return null;
      }

      if (prefActivity != null) {
          ResolveInfo tmp = null;
          // The preferred activity is used only if it is also among the current matches.
          for (ResolveInfo app : allActivities) {
              if (app.activityInfo.name.equals(prefActivity.getClassName())
                      && app.activityInfo.packageName.equals(prefActivity.getPackageName())) {
                  tmp = app;
                  break;
              }
          }
          if (tmp != null) {
              Intent newIntent = new Intent();
              newIntent.setClassName(prefActivity.getPackageName(), prefActivity.getClassName());
              return newIntent;
          }
      }
      return null;
  }

  /**
   * Create an intent for the specified type.
   *
   * @param context the Context
   * @param intent whose actionType is specified in its type.
   * @param protect passed on to the intent factory of the matching type
   *
   * @return the intent for the given intent type, or null if the type is not known
   */
  public static Intent createIntentForType(Context context,
          Intent intent, boolean protect) {
      if (isSpecialType(intent, "mms")) {
          return createMmsIntent(context, protect);
      } else if (isSpecialType(intent, "browser")) {
          return createBrowserIntent(context, protect);
      } else if (isSpecialType(intent, "contacts2")) {
          // "contacts2" maps to the dialer intent, as in the click handler.
          return createDialIntent(context, protect);
      } else if (isSpecialType(intent, "contacts")) {
          return createContactsIntent(context, protect);
      } else {
          return null;
      }
  }

  private static void restrictToContactsPackage(Context context, Intent intent) {
      // The package limit applies only when both the default-contacts check and the integration
      // setting hold.
      if (ContactsHelper.isDefaultContacts(context)
              && HomeSettings.isContactIntegrated(context)) {
          intent.setPackage("com.qihoo360.contacts");
      }
  }
}
