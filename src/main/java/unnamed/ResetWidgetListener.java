/*
 * Dialog button listener that rebuilds the third-party widget view, removing its children before
 * calling initView. It then removes the stored error-package preference through the view's plugin
 * context and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.plugin.iphone.widget.ThirdPartyWidgetView;

/**
 * 重置挂件点击事件
 */
public class ResetWidgetListener implements DialogInterface.OnClickListener {
    final ThirdPartyWidgetView view;

    public ResetWidgetListener(ThirdPartyWidgetView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.removeAllViews();
        view.initView();
        ThirdPartyWidgetType.clearErrorPackage(ThirdPartyWidgetView.getPluginContext(view));
        dialog.dismiss();
    }
}
