/*
 * Turns each refresh request into a posted SwitcherPostRunnable on the widget view, so the refresh
 * runs on the view's thread after the caller returns.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

public class SwitcherRefreshCallback implements SwitcherCallback {
    
    final SwitcherWidgetView view;
    
    public SwitcherRefreshCallback(SwitcherWidgetView switcherView) {
        this.view = switcherView;
    }

    @Override
    public void requestRefresh() {
        this.view.post(new SwitcherPostRunnable(this));
    }
}
