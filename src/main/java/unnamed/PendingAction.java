/*
 * Holds a cell info and a refresh flag for the launcher; both stay mutable while the launcher
 * reference is fixed.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class PendingAction {
    final Launcher launcher;
    CellInfo info;
    boolean needsRefresh;

    public PendingAction(Launcher launcher_, CellInfo info_, boolean refresh) {
        launcher = launcher_;
        info = info_;
        needsRefresh = refresh;
    }
}
