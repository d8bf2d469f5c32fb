/*
 * Forwards each click on the views it is set on to the launcher's icon click handler, passing the
 * clicked view unchanged.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherClickListener implements View.OnClickListener {
    final Launcher launcher;

    public LauncherClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.onIconClick(v);
    }
}
