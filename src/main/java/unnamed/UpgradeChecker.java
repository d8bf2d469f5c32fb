/*
 * Decides when to look for upgrades and runs the lookup. checkUpgrade is the entry point. When
 * isCheckDue allows it and no check is running, it starts an UpgradeCheckThread2, which calls
 * checkInBackground on that thread; that asks the server through UpgradeHelper and, for a version
 * the user has not ignored, posts a notification opening UpgradeDialogActivity. Apart from that,
 * every three days it calls UpgradeManager.checkAllUpgrades. Both last-run times are cached in
 * fields and kept in preferences, so the intervals survive a restart.
 */
package unnamed;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.upgrade.UpgradeDialogActivity;

import java.io.IOException;

import org.json.JSONException;

public class UpgradeChecker {

    final Context context;
    /**
     * While this dialog is showing, isCheckDue refuses to start a new check.
     */
    private Dialog visibleDialog;
    private final Handler handler;

    public UpgradeChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Volatile because the worker thread clears it while checkUpgrade reads and sets it on the
     * caller's thread. It keeps a second check thread from starting while one runs.
     */
    volatile boolean checking = false;
    public void checkUpgrade() {
        // Both conditions must hold. Example: network up, no dialog, last check 25 hours ago and
        // checking false: the flag is set first, then the thread starts.
        if (isCheckDue() && !checking) {
            checking = true;
            new UpgradeCheckThread2(this).start();
        }
        // This reminder check is independent of the upgrade check above. It runs on the calling
        // thread, and its time is recorded only after checkAllUpgrades returns.
        if (isRemindDue()) {
            UpgradeManager.checkAllUpgrades(context);
            recordLastRemindTime();
        }
    }

    final void checkInBackground(Context context) {
        try {
            // A null result means there is no offer, or the offer is the ignored version, so
            // nothing is posted.
            UpgradeInfo upgradeInfo = getAvailableUpgrade(context);
            if (upgradeInfo != null) {
                Notification notification = buildNotification(context, upgradeInfo);
                // The notification id comes from obtainId for the fixed package, which
                // DownloadTracker preassigns as 1.
                StorageUtils.showNotification(context, DownloadTracker
                    .obtainId("com.qihoo360.launcher.plugin.iphone"), notification);
            }
        } catch (Exception e) {
            //吃掉所有错误
        } finally {
            // The flag is also cleared by UpgradeCheckThread2's finally block, after the check
            // time is recorded.
            checking = false;
        }
    }

    /**
     * Returns null when the server gave no info or offered exactly the ignored version code.
     * Example: ignored 120 and server offers 120 gives null, while an offer of 121 is returned. A
     * 304 reply also gives null, because requestUpgradeInfo then returns no info.
     */
    public static UpgradeInfo getAvailableUpgrade(Context context)
        throws PackageManager.NameNotFoundException, IOException, JSONException {
        UpgradeInfo upgradeInfo = UpgradeHelper.fetchUpgradeInfo(context);
        int ignoredVersionCode = UpgradeHelper.getIgnoredVersionCode(context);
        if (upgradeInfo == null || ignoredVersionCode == upgradeInfo.getVersionCode()) {
            return null;
        } else {
            return upgradeInfo;
        }
    }

    private Notification buildNotification(Context context, UpgradeInfo upgradeInfo) {
        // The upgrade info travels as intent extras, so UpgradeDialogActivity can rebuild it with
        // UpgradeInfo.readFromIntent.
        Intent contentIntent = new Intent(context, UpgradeDialogActivity.class);
        upgradeInfo.writeToIntent(contentIntent);
        // FLAG_ONE_SHOT lets the pending intent be sent once. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing matching pending intent with this offer.
        PendingIntent content = PendingIntent.getActivity(context, 0, contentIntent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        upgradeInfo.writeToIntent(null);
        Notification notification = new Notification(R.drawable.download_launcher_notification,
                context.getText(R.string.downloadservice_launcher_title), System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification when tapped. FLAG_INSISTENT repeats its sound
        // until the user responds.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        // Title is the app name plus a title suffix; the detail text is a prefix, the version name
        // and a suffix.
        notification.setLatestEventInfo(context, upgradeInfo.getAppName() + context.getString(R.string.download_title_suffix),
            context.getString(R.string.download_notification_detail_prefix) + upgradeInfo.getVersionName() + context.getString(R.string.download_notification_detail_suffix), content);
        return notification;
    }

    public void onHostAttached(Context context) {
    }

    /* ===== Launcher升级检查 ===== */

    /** 上次升级检查的时间 */
    private long lastCheckTime = 0;

    /**
     * Kept both in the field and in preferences, so a restarted process still waits out the
     * remaining interval.
     */
    public void recordLastCheckTime() {
        lastCheckTime = System.currentTimeMillis();
        UpgradeHelper.setLastCheckTime(context, lastCheckTime);
    }

    /**
     * 检查升级时机
     *
     * @return true则检查更新,false则不检查
     */
    public boolean isCheckDue() {

        if (!HttpUtils.isNetworkAvailable(context)) {
            return false;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            return false;
        }

        long currenttime = System.currentTimeMillis();
        // The persisted time is loaded lazily. If preferences hold no time either, it stays 0 and
        // the difference is the whole epoch time, so the check is due.
        if (lastCheckTime == 0) {
            lastCheckTime = UpgradeHelper.getLastCheckTime(context);
        }
        // The interval is 86,400,000 ms. Example: a last check at 10:00 yesterday and now 10:01
        // gives 86,460,000, which is due. A negative difference means the clock was set back past
        // the recorded time, and that also counts as due.
        if (currenttime - lastCheckTime < 0 || currenttime - lastCheckTime > (1000 * 60 * 60 * 24) ) {
            return true;
        }
        return false;
    }

    /* ===== 超值推荐升级检查 ===== */

    /** 上次检查超值应用新版本的时间 */
    private long lastRemindTime = 0;

    /**
     * 判断超值推荐检查时机
     *
     * @return true则提醒升级,false则不提醒
     */
    public boolean isRemindDue() {
        if (!HttpUtils.isNetworkAvailable(context)) {
            return false;
        }

        long currenttime = System.currentTimeMillis();
        if (lastRemindTime == 0) {
            // Same lazy load, but from UpgradeManager's own stored time rather than
            // UpgradeHelper's.
            lastRemindTime = UpgradeManager.getLastCheckTime(context);
        }
        // Three days is 259,200,000 ms, which still fits in int arithmetic before being widened to
        // long.
        if (currenttime - lastRemindTime < 0 || currenttime - lastRemindTime > (1000 * 60 * 60 * 24 * 3) ) {
            return true;
        }
        return false;
    }

    /** 记录上次检查超值新版本的时间 */
    public void recordLastRemindTime() {
        // Stored through UpgradeManager, so isRemindDue reads back the same value after a restart.
        lastRemindTime = System.currentTimeMillis();
        UpgradeManager.setLastCheckTime(context, lastRemindTime);
    }

}
