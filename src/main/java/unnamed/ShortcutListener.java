/*
 * Single-method callback that receives a Shortcut reported as selected.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;

public interface ShortcutListener {
    public void onShortcutSelected(Shortcut shortcut);
}
