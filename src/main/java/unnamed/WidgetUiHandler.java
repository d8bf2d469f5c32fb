/*
 * Applies widget sub-panel updates on the handler's thread, but only while the panel is visible.
 * Messages 3 and 0 set an icon's label and span, or its image, and find the icon by list index.
 * Message 1 causes a rebuild refresh and message 2 a plain refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.screens.screenedit.SubPanelChildIconView;

class WidgetUiHandler extends Handler {
    final WidgetSubPanelItem owner;

    WidgetUiHandler(WidgetSubPanelItem owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!owner.isChildViewHidden()) {
            switch (msg.what) {
                case 0:
                    // The index is checked against the current size because the list may have
                    // changed since posting. Out-of-range indices are dropped.
                    if (owner.widgetIcons != null && msg.arg1 < owner.widgetIcons.size()) {
                        ((SubPanelChildIconView) owner.widgetIcons.get(msg.arg1)).updateIcon(((PendingIconUpdate) msg.obj).icon);
                        return;
                    }
                    return;
                case 1:
                    // Removing queued copies makes several pending signals of this kind lead to
                    // one refresh.
                    removeMessages(1);
                    // Set before applyRefresh, so a load that checks it during the refresh does
                    // not start another IconLoaderThread.
                    owner.pendingRefresh = true;
                    owner.applyRefresh(true);
                    return;
                case 2:
                    removeMessages(2);
                    owner.applyRefresh(false);
                    return;
                case 3:
                    SubPanelChildIconView childView;
                    PendingIconUpdate data;
                    if (owner.widgetIcons != null && msg.arg1 < owner.widgetIcons.size()) {
                        childView = (SubPanelChildIconView) owner.widgetIcons.get(msg.arg1);
                        data = (PendingIconUpdate) msg.obj;
                        childView.setLabelAndSpan(data.label, data.spanX, data.spanY);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
