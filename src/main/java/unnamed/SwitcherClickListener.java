/*
 * Forwards clicks on a switcher's inner view to its resolver. Clicks are ignored while the owner
 * reports its actions as locked, or when no resolver is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.widget.switcher.AbstractSwitcherView;

public class SwitcherClickListener implements View.OnClickListener {
    final AbstractSwitcherView.ManagerSwitcherInnerView owner;

    public SwitcherClickListener(AbstractSwitcherView.ManagerSwitcherInnerView owner) {
        this.owner = owner;
    }

    @Override 
    public void onClick(View view) { 
        if(AbstractSwitcherView.ManagerSwitcherInnerView.isActionLocked(this.owner)) {
            return;
        }
        if(null!=owner.resolver) {
            owner.resolver.onClick(view);
        }
    } 
}
