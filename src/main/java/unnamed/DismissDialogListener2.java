/*
 * Dialog button listener that dismisses the dialog it was raised from, whichever button is
 * pressed; it also keeps the third-party widget view passed to its constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.widget.ThirdPartyWidgetView;

/**
 * 取消对话框点击事件
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ThirdPartyWidgetView view;

    public DismissDialogListener2(ThirdPartyWidgetView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
