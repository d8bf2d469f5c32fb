/*
 * Receives the message that SectionLoaderThread sends once loading ends and refills the popup's
 * item grid from the section whose type is the message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;

public class PopupHandler extends Handler {
    final Popup popup;
    
    public PopupHandler(Popup widget) {
        this.popup = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Popup.isDisabled(popup)) {
            return;
        }
        
        if (msg.what != Popup.getSectionSelector(popup).getSelectedType()) {
            // The loaded section is not the one currently shown
            return;
        }
        
        // getItems runs again with this handler, so if the model is still not loaded it returns
        // another placeholder and starts another loader thread.
        Popup.getItemGrid(popup).setItems(Popup.getSections(popup)[msg.what].
                getItems(Popup.getHostContext(popup), this), true);
    }
    
}
