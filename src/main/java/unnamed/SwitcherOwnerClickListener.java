/*
 * Click listener that routes every click to SwitcherWidgetView.handleClick for the widget it was
 * built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.SwitcherWidgetView;

public class SwitcherOwnerClickListener implements View.OnClickListener {
    
    final SwitcherWidgetView view;
    
    public SwitcherOwnerClickListener(SwitcherWidgetView switcherWidgetView) {
        this.view = switcherWidgetView;
    }

    @Override
    public void onClick(final View v) {
        SwitcherWidgetView.handleClick(view);
    }
}
