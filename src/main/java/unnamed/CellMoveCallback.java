/*
 * When a result arrives while the workspace drag state is 3, asks the workspace reorder strategy
 * for the cell nearest the stored touch point that fits the item's span, and records it as the
 * last target. When no cell fits, it clears the target; otherwise it moves the drag shadow and
 * anchor there and shows the shadow. Cell and touch coordinates are copied at construction, so the
 * callback acts on the drag position from when it was created.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

public class CellMoveCallback implements DataCallback {
    final Workspace workspace;
    private final WorkspaceCellLayout layout;
    private int[] targetCell = new int[3];
    private final float[] touchPos = new float[2];
    private final int spanX;
    private final int spanY;
    private final int minSpanX;
    private final int minSpanY;
    private final View dragView;
    private DragSource dragInfo = null;

    public CellMoveCallback(Workspace workspace, WorkspaceCellLayout layout, DragSource dragInfo,
            int[] cell, float[] touchPos, int spanX, int spanY, int minSpanX, int minSpanY,
            View dragView) {
        this.workspace = workspace;
        this.layout = layout;
        // Copied element by element, so later writes to the caller's arrays do not change this
        // pending move.
        this.targetCell[0] = cell[0];
        this.targetCell[1] = cell[1];
        this.touchPos[0] = touchPos[0];
        this.touchPos[1] = touchPos[1];
        this.spanX = spanX;
        this.spanY = spanY;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.dragView = dragView;
        this.dragInfo = dragInfo;
    }

    @Override
    public void onResult(DropEvent event) {
        // A callback that outlived its drag state does nothing.
        if (Workspace.accessDragState(workspace) != 3) {
            return;
        }
        this.targetCell = workspace.reorderStrategy.findTargetCell(this.layout, this.dragInfo,
                (int) this.touchPos[0], (int) this.touchPos[1], this.spanX, this.spanY,
                this.minSpanX, this.minSpanY, this.dragView, this.targetCell, null);
        // The last target is stored before the check, so a negative result is recorded on the
        // workspace too.
        Workspace.accessSetLastTargetX(workspace, this.targetCell[0]);
        Workspace.accessSetLastTargetY(workspace, this.targetCell[1]);
        // A negative coordinate means no cell fits; the shadow keeps its previous position and
        // visibility.
        if (this.targetCell[0] < 0 || this.targetCell[1] < 0) {
            workspace.reorderStrategy.clearTargetCell(this.layout);
            return;
        }
        Workspace.accessMoveDragShadow(workspace, this.layout, this.targetCell[0],
                this.targetCell[1]);
        Workspace.accessSetAnchorCell(workspace, this.targetCell[0], this.targetCell[1]);
        Workspace.accessSetDragShadowVisibility(workspace, View.VISIBLE);
    }
}
