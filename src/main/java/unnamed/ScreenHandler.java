package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

/**
 * The launcher's hand on its screens: launches shortcuts from their views, adds the shortcut an
 * activity returns, and puts item views on a screen or in the dock.
 */
public class ScreenHandler {
    private final Launcher launcher;
    private Workspace workspace;

    public ScreenHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Drags are allowed only when the launcher is not busy and the home screen is not locked.
     */
    public boolean canStartDrag() {
        if (!launcher.isBusy()) {
            return !launcher.isWorkspaceLocked();
        }
        return false;
    }

    /**
     * Leaves edit mode, then passes info.intent to the activity starter with the view's screen
     * bounds. Example: a view at (100,200) sized 80x90 gives Rect(100,200,180,290).
     */
    public void launch(View v, DesktopShortcutInfo info) {
        workspace.getEditMode().exit(launcher);

        int screenPos[] = new int[2];
        v.getLocationOnScreen(screenPos);

        Rect screenRect = new Rect(screenPos[0], screenPos[1], screenPos[0] + v.getWidth(),
                screenPos[1] + v.getHeight());
        launcher.activityStarter.handleClick(info.intent, screenRect, info);
    }

    public void launchIntentForResult(Intent intent) {
        // Request code 1; the result handler has to match on it.
        launcher.startActivityForResultSafely(intent, 1);
    }

    /**
     * A null intent is ignored. The pending cell is preferred, and a vacant cell is searched for
     * only when there is none. Nothing is added unless the chosen cell is vacant.
     */
    public void addIntentToWorkspace(Intent data) {
        if (data == null) {
            return;
        }

        launcher.prepareForAdd();

        CellInfo cell = launcher.addCellInfo;
        if (cell == null) {
            cell = workspace.getVacantCellInfo(null);
        }

        if (workspace.findVacantCell(cell)) {
            DesktopShortcutInfo info = launcher.model.addShortcut(launcher, data, cell, false, true, false);
            placeItemInWorkspace(info, cell.screen, cell.x, cell.y);
        }
    }

    /**
     * Always a 1x1 span, with delete badges while the workspace is in edit mode. Whether it is
     * inserted first is left to the launcher.
     */
    public void placeItemInWorkspace(DesktopShortcutInfo info, int screen, int cellX, int cellY) {
        final Launcher launcher = this.launcher;
        final View view = launcher.createShortcut(R.layout.shortcut, (ViewGroup) workspace.getChildAt(screen), info,
                workspace.getEditMode().isActive());

        workspace.addViewToScreen(view, screen, cellX, cellY, 1, 1, launcher.shouldInsertFirst());
    }

    /**
     * Takes the icon of a folder that lives outside the workspace screens out of its container,
     * the dock.
     */
    public void removeViewFromContainer(View view, FolderInfo item) {
        if (item.container == WorkspaceDockbar.CONTAINER_DOCK) {
            launcher.getDock().removeItemView(view);
        }
    }

    public void showQuickAccess(boolean fromGesture) {
        if (fromGesture) {
            StatManager.trackQuickAccessEntry("gesture");
        }
        Popup.show(launcher);
    }
}
