/*
 * Thread that calls its owner's loadItems with its own AppFilter. It posts message 0, carrying
 * itself, only if the request was not cancelled and the owner is still active and visible.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.util.List;

public class SubPanelLoader extends Thread {
    final AppFilter request;
    private final Handler handler;
    public final SubPanelItem owner;
    public List<View> items;

    SubPanelLoader(Handler handler, SubPanelItem item) {
        this.handler = handler;
        this.request = new AppFilter();
        this.owner = item;
    }

    public void cancel() {
        request.cancelled = true;
    }

    @Override
    public void run() {
        items = owner.loadItems(request);
        if (!request.cancelled && owner.active && !owner.isChildViewHidden()) {
            handler.obtainMessage(0, this).sendToTarget();
        }
    }
}
