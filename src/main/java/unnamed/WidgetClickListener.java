/*
 * Click listener for a launcher widget view. In edit mode the click goes to the workspace handler
 * for the container's mode. Otherwise it runs the view's own click listener, if one is set, and
 * then the launcher's icon click handling when the view is tagged with a DockItem.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

/**
 * 挂件点击事件：编辑模式下交给工作区的编辑处理，
 * 否则触发挂件的 OnClickListener 并处理 DockItem。
 */
public class WidgetClickListener implements View.OnClickListener {
    final WidgetView view;

    public WidgetClickListener(WidgetView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The view's activity must be a Launcher; any other activity makes this cast throw
        // ClassCastException.
        Launcher l = (Launcher) view.activity;
        Workspace workspace = l.getWorkspace();
        if (view.isContainerInEditMode()) {
            workspace.getModeFor(view.getContainerMode()).onClick(workspace, view);
        } else {
            if (WidgetView.getClickListener(view) != null) {
                WidgetView.getClickListener(view).onClick(v);
            }
            if (view.getTag() instanceof DockItem) {
                l.onIconClick(view);
            }
        }
    }
}
