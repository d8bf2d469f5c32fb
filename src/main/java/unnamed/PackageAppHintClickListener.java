package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Buttons of the hint that apps can be kept in folders: OK shows the apps grouped in folders, the
 * other button says how to do it later.
 */
class PackageAppHintClickListener implements DialogInterface.OnClickListener {
    final ShortcutHintController share;

    PackageAppHintClickListener(ShortcutHintController share) {
        this.share = share;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            share.launcher.showPackageApps();
        } else {
            ToastUtils.showToast(share.launcher, R.string.packageapp_hint_dialog_btn_cancel_toast);
        }
        dialog.dismiss();
    }
}
