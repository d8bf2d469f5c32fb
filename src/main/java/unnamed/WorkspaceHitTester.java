/*
 * Finds the child view under a point on the current workspace page. The point is shifted by the
 * workspace scroll and checked against the page's hit rect. It is then made relative to the page
 * and tested against each child in index order. The first child that contains it wins, and null
 * means the page or no child contains the point.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

public class WorkspaceHitTester implements ViewLocator {
    final Workspace workspace;

    public WorkspaceHitTester(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public View findViewAt(int x, int y) {
        View ret = null;
        // E.g. x 100 with scrollX 720 gives 820 in workspace content coordinates.
        int realX = x + workspace.getScrollX();
        int realY = y + workspace.getScrollY();
        final Rect rt = new Rect();
        int index = workspace.getCurrentScreen();
        final WorkspaceCellLayout vGroup = (WorkspaceCellLayout) workspace.getChildAt(index);
        vGroup.getHitRect(rt);
        if (rt.contains(realX, realY)) {
            // Child hit rects are in the page's coordinates, so the page's own offset is taken off
            // first.
            realX = realX - vGroup.getLeft();
            realY = realY - vGroup.getTop();

            for (int i = 0; i < vGroup.getChildCount(); i++) {
                View child = vGroup.getChildAt(i);
                child.getHitRect(rt);
                if (rt.contains(realX, realY)) {
                    ret = child;
                    break;
                }
            }
        }

        return ret;
    }
}
