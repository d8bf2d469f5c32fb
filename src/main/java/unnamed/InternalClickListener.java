package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.widget.LauncherAppWidgetHostView;

/**
 * Click of an app widget's host view: while the screens are in an edit mode the workspace's mode
 * takes it (the delete badge among others), otherwise the listener set on the view gets it.
 */
public class InternalClickListener implements View.OnClickListener {
    final LauncherAppWidgetHostView view;

    public InternalClickListener(LauncherAppWidgetHostView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.isTouchBlocked()) {
            if (view.getContext() instanceof Launcher) {
                ((Launcher) view.getContext()).getWorkspace().handleModeClick(view);
            }
        } else if (LauncherAppWidgetHostView.getClickListener(view) != null) {
            LauncherAppWidgetHostView.getClickListener(view).onClick(v);
        }
    }
}
