/*
 * Checks for and offers an upgrade. If the incoming intent carries UpgradeInfo for a package that
 * is not installed or has a lower installed versionCode, a dialog is shown. Otherwise startCheck
 * runs a network check on an UpgradeCheckThread, calls UpgradeManager.checkAllUpgrades and spins a
 * progress image. Back, onDestroy and dismissAndFinish all pass through cancelCheck, which hides
 * the spinner and interrupts a live check thread. Other classes reach the dialog, the update info
 * and the cancel and dismiss helpers through the static accessors.
 */
package com.qihoo360.launcher.plugin.iphone.support.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.HttpUtils;
import unnamed.StorageUtils;
import unnamed.ToastUtils;
import unnamed.UpgradeCheckThread;
import unnamed.UpgradeCloseListener;
import unnamed.UpgradeExitListener;
import unnamed.UpgradeHandler;
import unnamed.UpgradeHelper;
import unnamed.UpgradeInfo;
import unnamed.UpgradeManager;

public class UpgradeActivity extends Activity {

    public final Handler handler = new UpgradeHandler(this);
    private Context context;

    /**
     * Assigned only through setUpdateInfo, so it stays null until then.
     */
    private UpgradeInfo updateInfo = null;

    private ViewGroup progressView;
    private ImageView progressImage;
    private Thread checkThread;

    /**
     * Holds the last dialog shown by checkUpdate or set through setDialog; while it is showing,
     * new intents start nothing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        StorageUtils.initialize(this);

        setContentView(R.layout.settings_upgrade);

        initViews();

        // A dialog built from the intent replaces the network check, so at most one of the two
        // runs per intent.
        if (!checkUpdate(getIntent())) {
            startCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent delivered to this instance gets the same handling as onCreate.
        if (!checkUpdate(intent)) {
            startCheck();
        }
    }

    // check upgrade information, show upgrade dialog if available, else return
    // false
    private boolean checkUpdate(Intent intent) {
        boolean shown = false;

        // An open dialog counts as shown, so the intent is not read and the caller starts no
        // check.
        if (dialog != null && dialog.isShowing()) {
            shown = true;
        } else {
            UpgradeInfo info = UpgradeInfo.readFromIntent(intent);
            if (info != null) {
                try {
                    PackageInfo pi = this.getPackageManager().getPackageInfo(
                            info.getPackageName(), 0);
                    if (pi != null) {
                        // Example: installed versionCode 10 and offered 12 shows the upgrade
                        // dialog; an offered 10 or lower leaves shown false, and the caller then
                        // starts a network check.
                        if (pi.versionCode < info.getVersionCode()) {
                            Intent it = UpgradeManager.createUpgradeIntent(this, UpgradeActivity.class, info);
                            dialog = UpgradeHelper.showUpgradeDialog(this, false, info,
                                    createDialogListener(context),
                                    createDialogListener(context),
                                    it);
                            shown = true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Reached when the package is not installed, in which case a confirm dialog is
                    // shown instead of the upgrade dialog.
                    Intent it = UpgradeManager.createUpgradeIntent(this, UpgradeActivity.class, info);
                    dialog = UpgradeHelper.showConfirmDialog(this, info,
                            createDialogListener(context),
                            createDialogListener(context),
                            it);
                    shown = true;
                }
            }
        }

        return shown;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The check is cancelled before finish, and every key-up is reported as consumed.
                cancelCheck();
                finish();
                break;
        }

        return true;
    }

    private void initViews() {

        setTitle(R.string.settings_version_update);

        progressImage = (ImageView) findViewById(R.id.progress_image);
        progressView = (ViewGroup) findViewById(R.id.progress);
    }

    public boolean startCheck() {
        if (!HttpUtils.isNetworkAvailable(context)) {
            // Without a network, only an error dialog with an UpgradeExitListener appears: no
            // thread, no spinner, no time stamp. The method returns true in both branches.
            ToastUtils.showDialog(context,
                    getString(R.string.download_error),
                    getString(R.string.download_error_noconnection),
                    getString(R.string.ok),
                    new UpgradeExitListener(this));
        } else {
            // update last access stamp
            UpgradeHelper.setLastCheckTime(context, System.currentTimeMillis());

            // Each call creates a new thread and overwrites checkThread, so cancelCheck can only
            // reach the latest one.
            checkThread = new UpgradeCheckThread(this);
            checkThread.start();
            UpgradeManager.checkAllUpgrades(context);

            startProgressAnimation();
        }

        return true;
    }

    private void startProgressAnimation() {
        progressView.setVisibility(View.VISIBLE);

        // Pivots at half the view's width and height, so it spins about its centre: one full turn
        // per 1000 ms at constant speed, restarting forever.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());

        progressImage.setAnimation(animation);
        animation.start();
    }

    private void cancelCheck() {
        // INVISIBLE hides the spinner but keeps its layout space.
        progressView.setVisibility(View.INVISIBLE);
        progressImage.clearAnimation();
        // checkThread stays null until a check has been started with network; the catch absorbs
        // that case.
        try {
            if (checkThread.isAlive()) {
                checkThread.interrupt();
            }
        } catch (Exception e) {
        }
    }

    private DialogInterface.OnClickListener createDialogListener(final Context context) {
        // Each call returns a new UpgradeCloseListener tied to this activity.
        return new UpgradeCloseListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the spinner and the check thread however the activity ends.
        cancelCheck();
        super.onDestroy();
    }

    /**
     * Returns its argument so the caller can assign and use the dialog in one expression.
     */
    public static Dialog setDialog(UpgradeActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static DialogInterface.OnClickListener getDialogListener(UpgradeActivity activity, Context context) {
        return activity.createDialogListener(context);
    }

    public static UpgradeInfo setUpdateInfo(UpgradeActivity activity, UpgradeInfo updateInfo) {
        activity.updateInfo = updateInfo;
        return updateInfo;
    }

    public static void cancelCheck(UpgradeActivity activity) {
        activity.cancelCheck();
    }

    public static void dismissDialog(UpgradeActivity activity, DialogInterface dialog) {
        activity.dismissAndFinish(dialog);
    }

    public static UpgradeInfo getUpdateInfo(UpgradeActivity activity) {
        return activity.updateInfo;
    }

    public static Context getContext(UpgradeActivity activity) {
        return activity.context;
    }

    private void dismissAndFinish(DialogInterface dialog) {
        // The dialog is dismissed and the check stopped before finish().
        dialog.dismiss();
        cancelCheck();
        finish();
    }

}
