/*
 * Forwards long clicks to the launcher's icon long-click handler and returns its result, which
 * tells the view whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    public LauncherLongClickListener(Launcher launcher_) {
        launcher = launcher_;
    }

    @Override
    public boolean onLongClick(View view) {
        return launcher.onIconLongClick(view);
    }
}
