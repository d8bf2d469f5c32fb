/*
 * Handles a widget view's delayed screen-out (1) and screen-in (2) messages. The view's delayed
 * callback runs only once the launcher workspace is no longer active; until then the message is
 * re-posted on the view's timer handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

public class WidgetRefreshHandler extends Handler {
    
    final WidgetView view;
    
    public WidgetRefreshHandler(WidgetView iconWidgetView) {
        this.view = iconWidgetView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: 
                // A view whose context is not a Launcher runs the callback at once.
                if(view.getContext() instanceof Launcher && ((Launcher)view.getContext()).getWorkspace().isWorkspaceActive()) {
                    // Screen-out retries once a minute.
                    WidgetView.getTimerHandler(this.view).sendEmptyMessageDelayed(1,60*1000);
                } else{
                    this.view.onScreenOutDelayed();
                }
                break;
            case 2:
                if(view.getContext() instanceof Launcher && ((Launcher)view.getContext()).getWorkspace().isWorkspaceActive()) {
                    // Screen-in retries every 200 ms.
                    WidgetView.getTimerHandler(this.view).sendEmptyMessageDelayed(2,200);
                } else{
                    this.view.onScreenInDelayed();
                }
                break;
            default:
                break;
        }
            
    }
}
