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
        if (Workspace.getDragState(workspace) != 1) {

        }
        View child = this.cellLayout.getChildAtCell(this.cellPos[0],
                this.cellPos[1]);
        if (child instanceof DraggableView) {
            Workspace.setDragShadowVisibility(workspace, View.GONE);
            Workspace.setHoverTarget(workspace, (DraggableView) child);
            Workspace.getHoverTarget(workspace).setHoverCell(this.cellLayout, this.cellPos[0],
                    this.cellPos[1]);
            if (child instanceof UserFolderIcon) {
                ((UserFolderIcon) child).onDragEnter(this.dragInfo);
            } else {
                Workspace.getHoverTarget(workspace).setHovered(true);
                this.dragInfo.dragView.onHoverEnter();
            }
        }
    }
}
