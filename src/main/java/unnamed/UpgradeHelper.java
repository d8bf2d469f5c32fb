/*
 * Static helpers for the upgrade flow. fetchUpgradeInfo reads the running package's name and
 * version code, and requestUpgradeInfo sends them to the upgrade server and parses the reply into
 * UpgradeInfo. createUpgradeDialog builds the shared title, text and extra view. showUpgradeDialog
 * and showConfirmDialog then attach the listener classes for buttons and cancel, and show the
 * dialog. The rest stores the ignored version code and the last check time in preferences, names
 * the APK file and starts DownloadService with the offer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.downloadservice.DownloadService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

public class UpgradeHelper {

    /**
     * Builds the URL as base/package/versionCode/upgrade?token=..., with the base taken from the
     * "upgrade_server_url" preference or a built-in default. Example: package com.example.app,
     * version 42 and no device id gives base/com.example.app/42/upgrade?token= with an empty
     * token.
     */
    public static UpgradeInfo requestUpgradeInfo(Context context, String packageName, int versionCode) {
        try {
            HttpClient client = HttpUtils.createClient();
            String token = DeviceInfo.getDeviceId(context);
            // The device id is only sent hashed. A missing or empty id becomes an empty token
            // rather than the text "null".
            if (!TextUtils.isEmpty(token)) {
                token = HashUtils.hash(token);
            } else {
                token = "";
            }
            HttpGet hm = (HttpGet) HttpUtils.createRequest(context,
                String.format("%s/%s/%s/upgrade?token=%s",
                    PreferenceUtils.getValue(context, "upgrade_server_url", "https://upgrade.launcher.example/versions"), packageName, versionCode, token),
                    true, true);
            HttpResponse response = client.execute(hm);
            UpgradeInfo info = null;
            int statusCode = response.getStatusLine().getStatusCode();
            // 200 means a body to parse. 304 leaves info null, meaning nothing new. Any other
            // status aborts the request and fails with IOException.
            if (HttpStatus.SC_OK == statusCode) {
                InputStream in = HttpUtils.getContent(response);
                try {
                    info = UpgradeInfo.parse(in);
                } finally {
                    // Closed in finally, so the stream is released even when parsing throws
                    // JSONException.
                    in.close();
                }
            } else if (HttpStatus.SC_NOT_MODIFIED != statusCode) {
                hm.abort();
                throw new IOException("Error response status code:" + statusCode);
            }
            return info;
        } catch (Throwable t) {
            // Every throwable, including checked IOException and JSONException, is rethrown
            // unchanged. Callers declaring those exceptions therefore receive the originals, not
            // wrappers.
            throw rethrowUnchecked(t);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

    public static UpgradeInfo fetchUpgradeInfo(Context context)
        throws PackageManager.NameNotFoundException, IOException, JSONException {
        // Flags 0 ask for no extra package details, since only the name and version code are used.
        PackageInfo pkg = context.getPackageManager().getPackageInfo(
            context.getPackageName(), 0);
        return requestUpgradeInfo(context, pkg.packageName, pkg
            .versionCode);
    }

    /**
     * Returns null and shows nothing when upgradeInfo is null. The "upgrade now" button uses
     * ConfirmUpgradeListener. The "tomorrow" button uses CheckboxConfirmListener, which stores the
     * version as ignored when the box is ticked. Cancel forwards a click with index 0 to
     * cancelListener.
     */
    public static Dialog showUpgradeDialog(Context context, boolean canIgnore, UpgradeInfo upgradeInfo,
        DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, Intent forwardIntent) {
        Dialog dlg = null;
        if (upgradeInfo != null) {
            CheckBox checkBox = null;
            // Only an ignorable, non-forced offer gets the checkbox. Otherwise null is passed on,
            // and CheckboxConfirmListener skips the ignore step.
            if (canIgnore && !upgradeInfo.isForceUpgrade()) {
                checkBox = new CheckBox(context);
                checkBox.setText(R.string.download_no_checking_this_version);
                checkBox.setTextColor(context.getResources().getColor(R.color.dialog_text_dark));
                checkBox.setButtonDrawable(R.drawable.btn_check);
            }

            // The checkbox is passed as the extra view and appended to the dialog's container.
            AlertDialogBuilder builder = createUpgradeDialog(true, context, upgradeInfo, checkBox,
                confirmListener, cancelListener);
            if (builder != null) {
                builder.setPositiveButton(
                    context.getString(R.string.download_confirm_upgradeNow),
                    new ConfirmUpgradeListener(confirmListener, upgradeInfo,
                        context, upgradeInfo, forwardIntent)).setNegativeButton(
                    context.getString(R.string.download_confirm_seeyoutommorrow),
                    new CheckboxConfirmListener(cancelListener, checkBox, context, upgradeInfo))
                    .setOnCancelListener(new UpgradeCancelListener(cancelListener));
                dlg = builder.create();
                dlg.show();
            }
        }
        return dlg;
    }

    /**
     * Plain confirm variant with no checkbox. Confirm goes through ConfirmUpgradeFallbackListener,
     * the cancel button forwards and dismisses, and cancelling forwards a click with index 0.
     * Returns null when upgradeInfo is null.
     */
    public static Dialog showConfirmDialog(Context context, UpgradeInfo upgradeInfo,
        DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, Intent forwardIntent) {
        Dialog dlg = null;
        if (upgradeInfo != null) {
            AlertDialogBuilder builder = createUpgradeDialog(false, context, upgradeInfo, null,
                confirmListener, cancelListener);
            if (builder != null) {
                builder.setPositiveButton(
                    context.getString(R.string.download_confirm),
                    new ConfirmUpgradeFallbackListener(confirmListener,
                        upgradeInfo, context, upgradeInfo, forwardIntent)).setNegativeButton(
                    context.getString(R.string.cancel),
                    new ForwardDismissListener(cancelListener)).setOnCancelListener(
                    new NoticeCancelListener(cancelListener));
                dlg = builder.create();
                dlg.show();
            }
        }
        return dlg;
    }

    /**
     * The confirm flag picks the wording. showUpgradeDialog passes true, which gives the confirm
     * prefix and a title with suffix; showConfirmDialog passes false, which gives the message
     * prefix and the bare app name.
     */
    private static AlertDialogBuilder createUpgradeDialog(boolean confirm, Context context, UpgradeInfo upgradeInfo, View extView,
        DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {

        AlertDialogBuilder builder = new AlertDialogBuilder(context);

        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.dialog_launcher_upgrade, null);

        builder.setView(view);

        ViewGroup dialogContainer = (ViewGroup) view.findViewById(R.id.dialog_container);
        TextView textView = (TextView) view.findViewById(R.id.dialog_text);
        // When a view is passed in, it goes below the text inside the dialog's container.
        if (extView != null) {
            dialogContainer.addView(extView);
        }

        StringBuilder message = new StringBuilder();
        if (confirm) {
            message.append(context.getString(R.string.download_confirm_prefix));
        } else {
            message.append(context.getString(R.string.download_message_prefix));
        }
        message.append(upgradeInfo.getVersionName()).append("\n");
        // Release notes have CRLF line breaks turned into LF, so "Fixes\r\nSpeed" shows as two
        // lines. When there are no notes, a fixed suffix string is shown instead.
        if (upgradeInfo.getReleaseNotes() != null && upgradeInfo.getReleaseNotes().length() > 0) {
            message.append(upgradeInfo.getReleaseNotes().replace("\r\n", "\n"));
        } else {
            message.append(context.getString(R.string.download_confirm_suffix));
        }
        textView.setText(message.toString());

        StringBuilder title = new StringBuilder();
        title.append(upgradeInfo.getAppName());
        if (confirm) {
            title.append(context.getResources().getString(R.string.download_title_suffix));
        }
        // Cancelable, so a cancel reaches the OnCancelListener the show methods attach.
        builder.setTitle(title.toString()).setCancelable(true);

        return builder;
    }

    /**
     * Preference key for the version code the user chose to skip. The stored value is compared
     * with the server's offer in UpgradeChecker.getAvailableUpgrade.
     */
    private static final String SP_KEY_UPGRADE_VERSIONCODE = "upgradeIgnoreVersionCode";

    public static void setIgnoredVersionCode(Context context, int versionCode) {
        PreferenceUtils.putInt(context, SP_KEY_UPGRADE_VERSIONCODE, versionCode);
    }

    public static int getIgnoredVersionCode(Context context) {
        return PreferenceUtils.getInt(context, SP_KEY_UPGRADE_VERSIONCODE, 0);
    }

    /**
     * The service gets extra "type" = 1 plus all UpgradeInfo extras, which it needs in order to
     * know what to fetch.
     */
    public static void startDownload(Context context, UpgradeInfo upgradeInfo, Intent intent, DownloadCallback callback) {
        Intent downloadServiceIntent = new Intent(context, DownloadService.class);
        downloadServiceIntent.putExtra("type", 1);
        upgradeInfo.writeToIntent(downloadServiceIntent);
        context.startService(downloadServiceIntent);
    }

    public static DownloadCallback createDownloadCallback(Context context, UpgradeInfo upgradeInfo) {
        return new UpgradeDownloadCallback(upgradeInfo, context);
    }

    /**
     * Concatenates app name, version name and ".apk", so "Foo" with "2.1" gives "Foo2.1.apk".
     */
    public static String getApkFileName(UpgradeInfo upgrade) {
        return upgrade.getAppName()+upgrade.getVersionName()+".apk";
    }

    public static File getApkFile(UpgradeInfo upgrade) {
        // Used by UpgradeDownloadCallback to find the file to install after a successful download.
        return StorageUtils.getFile(getApkFileName(upgrade));
    }

    /**
     * Key for the last upgrade check time. With the default 0, UpgradeChecker.isCheckDue treats a
     * check as due.
     */
    private static final String SP_KEY_UPGRADE_LASTCHECK = "lastUpgradeTime";

    public static void setLastCheckTime(Context context, long time) {
        PreferenceUtils.putLong(context, SP_KEY_UPGRADE_LASTCHECK, time);
    }

    public static long getLastCheckTime(Context context) {
        return PreferenceUtils.getLong(context, SP_KEY_UPGRADE_LASTCHECK, 0L);
    }

}
