package unnamed;

import android.content.ComponentName;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Forwards a single component change to the shortcut manager when the task runs.
 */
public class ComponentUpdateTask implements Runnable {
    final Launcher launcher;
    final ComponentName component;

    public ComponentUpdateTask(Launcher launcher_, ComponentName component_) {
        launcher = launcher_;
        component = component_;
    }

    @Override
    public void run() {
        launcher.shortcutManager.onComponentUpdated(component);
    }
}
