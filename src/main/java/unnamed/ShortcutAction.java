/*
 * Shortcut listener that applies the flag and value fixed at construction to each selected
 * shortcut; onShortcutSelected never reads the stored workspace.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class ShortcutAction implements ShortcutListener {
    final boolean flag;
    final int value;
    final Workspace workspace;

    public ShortcutAction(Workspace workspace, boolean flag, int value) {
        this.workspace = workspace;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void onShortcutSelected(Shortcut shortcut) {
        shortcut.setFlag(flag, value);
    }
}
