/*
 * When a result arrives while the workspace drag state is 1, finds the view at the stored cell of
 * the stored layout. If that view is a DraggableView, it becomes the workspace hover target in
 * place of the drag shadow. A UserFolderIcon then receives the drag-enter with the stored drag
 * info; any other target is highlighted and the dragged view is told it entered a drop target.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

public class CellDropHandler implements DataCallback {
    final Workspace workspace;
    private final WorkspaceCellLayout cellLayout;
    private final int[] cellPos;
    private final DragSource dragInfo;

    public CellDropHandler(Workspace workspace, WorkspaceCellLayout cellLayout, int[] cellPos,
            DragSource dragInfo) {
        this.workspace = workspace;
        this.cellLayout = cellLayout;
        this.cellPos = cellPos;
        this.dragInfo = dragInfo;
    }

    @Override
    public void onResult(DropEvent event) {
        // A callback that outlived its drag state does nothing.
        if (Workspace.accessDragState(workspace) != 1) {
            return;
        }
        // The cell comes from the constructor, not from the event; an empty cell or a
        // non-draggable view leaves the workspace untouched.
        View child = this.cellLayout.getViewAt(this.cellPos[0],
                this.cellPos[1]);
        if (child instanceof DraggableView) {
            Workspace.accessSetDragShadowVisibility(workspace, View.GONE);
            Workspace.accessSetHoverTarget(workspace, (DraggableView) child);
            Workspace.accessHoverTarget(workspace).onCellLayoutChanged(this.cellLayout, this.cellPos[0],
                    this.cellPos[1]);
            if (child instanceof UserFolderIcon) {
                ((UserFolderIcon) child).onDragEnter(this.dragInfo);
            } else {
                Workspace.accessHoverTarget(workspace).setDropHighlight(true);
                this.dragInfo.dragView.enterDropTarget();
            }
        }
    }
}
