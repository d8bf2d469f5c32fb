package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

public class DragController {
    private final Launcher launcher;
    private Workspace workspace;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Drags are allowed only when the launcher state is idle and dragging is enabled.
     */
    public boolean canStartDrag() {
        if (launcher.stateHelper.isIdle()) {
            return launcher.dragEnabled;
        }
        return false;
    }

    /**
     * Leaves edit mode, then passes info.intent to the activity starter with the view's screen
     * bounds. Example: a view at (100,200) sized 80x90 gives Rect(100,200,180,290).
     */
    public void startDragFromView(View v, DesktopShortcutInfo info) {
        launcher.editState.setActive(false);

        int screenPos[] = new int[2];
        v.getLocationOnScreen(screenPos);

        Rect screenRect = new Rect(screenPos[0], screenPos[1], screenPos[0] + v.getWidth(),
                screenPos[1] + v.getHeight());
        launcher.activityStarter.start(info.intent, screenRect, info);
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

        CellInfo cell = launcher.pendingCellInfo;
        if (cell == null) {
            cell = workspace.findVacantCell((boolean[]) null);
        }

        if (workspace.hasVacantCell(cell)) {
            DesktopShortcutInfo info = launcher.model.addShortcut(launcher, data, cell, false, true, false);
            placeItemInWorkspace(info, workspace.screenIndexOffset(), cell.x, cell.y);
        }
    }

    /**
     * Always a 1x1 span, themed from the current screen. Whether it is inserted first is left to
     * the launcher.
     */
    public void placeItemInWorkspace(DesktopShortcutInfo info, int screen, int cellX, int cellY) {
        final Launcher launcher = this.launcher;
        final View view = launcher.itemViewFactory.createShortcutView(info, LauncherSettings.getScreenTheme(workspace.getCurrentScreen()));

        workspace.addViewToScreen(view, screen, cellX, cellY, 1, 1, launcher.shouldInsertFirst());
    }
}
