/*
 * Posted by SwitcherRefreshCallback to call SwitcherWidgetView.refresh for the callback's widget
 * later, on that view's thread.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

class SwitcherPostRunnable implements Runnable {
    
    final SwitcherRefreshCallback callback;
    
    SwitcherPostRunnable(SwitcherRefreshCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override 
       public void run() { 
           SwitcherWidgetView.refresh(callback.view);
       } 
   }
