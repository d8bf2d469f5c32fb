package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.Launcher;

/**
 * Has the model refresh the shortcut of a single changed component when the task runs.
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
        launcher.model.bindIntent(new Intent().setComponent(component));
    }
}
