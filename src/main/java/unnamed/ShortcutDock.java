package unnamed;

import android.view.ViewGroup;

/**
 * The shortcuts of the dock bar.
 */
public class ShortcutDock extends ShortcutGrid {

    public ShortcutDock(ViewGroup dock) {
        super(dock);
    }
}
