/*
 * Dismisses the popup's window when the popup is showing and has a window; otherwise it does
 * nothing. The public constructor ignores its handler argument.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;

public class PopupDismissTask implements Runnable {
    final Popup popup;
    
    private PopupDismissTask(Popup popup) {
        this.popup = popup;
    }

    public PopupDismissTask(Popup popup, PopupHandler handler) {
        this(popup);
    }

    @Override
    public void run() {
        Popup widget = popup;
        
        if (Popup.isShowing(widget) && Popup.getPopupWindow(widget) != null) {
            Popup.getPopupWindow(widget).dismiss();
        }
    }
}
