package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * The hint that apps can be kept in folders was dismissed with the back key: says how to do it
 * later, as its cancel button does.
 */
class PackageAppHintCancelListener implements DialogInterface.OnCancelListener {
    final ShortcutHintController share;

    PackageAppHintCancelListener(ShortcutHintController share) {
        this.share = share;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ToastUtils.showToast(share.launcher, R.string.packageapp_hint_dialog_btn_cancel_toast);
    }
}
