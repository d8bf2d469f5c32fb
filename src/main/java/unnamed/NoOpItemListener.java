/*
 * Fills the item-listener interface with empty handlers, so single or batched item updates passed
 * to it have no effect.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import java.util.ArrayList;

public class NoOpItemListener implements ItemListener {
    final Launcher launcher;

    public NoOpItemListener(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public void onItemsUpdated(ArrayList<DockItem> items) {
    }

    @Override
    public void onItemUpdated(DockItem item) {
    }
}
