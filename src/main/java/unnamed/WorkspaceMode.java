package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * The edit modes of the workspace and what each does on entry, exit and clicks. Workspace.getModeFor
 * maps the mode numbers to them.
 */
public enum WorkspaceMode {
    NORMAL,
    PREVIEW,
    DRAG,
    SORT,
    EFFECT_PREVIEW;

    /**
     * Goes back to normal browsing. The "+" pages go first, so that they are not counted among
     * the pages that normal mode keeps.
     */
    public void exit(Launcher launcher) {
        if (this == PREVIEW) {
            Workspace.accessRemoveAddScreens(launcher.getWorkspace(), true);
        }
        launcher.getWorkspace().setMode(0);
    }

    /**
     * Drag mode shows the delete badges; the overview puts "+" pages at both ends.
     */
    public void onEnter(Workspace workspace) {
        if (this == DRAG) {
            workspace.showAllDeleteImages();
        } else if (this == PREVIEW) {
            Workspace.accessAddAddScreens(workspace, true);
            workspace.getLauncher().screenEditController.showScreenEdit(true);
        }
    }

    public void onLeave(Workspace workspace) {
        if (this == DRAG) {
            Workspace.hideDeleteImages(workspace);
        } else if (this == PREVIEW) {
            Workspace.accessRemoveAddScreens(workspace, true);
            workspace.getLauncher().screenEditController.hideScreenEdit(true);
        }
    }

    /**
     * A click in an edit mode. In the overview a page is chosen and normal mode comes back; in the
     * effect preview any click ends it; in drag and sort mode the clicked item is handled (delete
     * badges, folders).
     */
    public void onClick(Workspace workspace, View view) {
        switch (this) {
            case PREVIEW: {
                final int index = workspace.indexOfChild(view);
                if (index >= 0) {
                    workspace.setCurrentScreen(index);
                    exit(workspace.getLauncher());
                }
                break;
            }
            case EFFECT_PREVIEW:
                exit(workspace.getLauncher());
                break;
            case DRAG:
            case SORT:
                Workspace.accessHandleHomescreenClick(workspace, view, true);
                break;
            default:
                break;
        }
    }

    /** The pages cannot be scrolled by hand while the effect preview runs. */
    public boolean allowsScrolling() {
        return this != EFFECT_PREVIEW;
    }

    public boolean isActive() {
        return this != NORMAL;
    }

    public boolean isAnimating() {
        return this == EFFECT_PREVIEW;
    }
}
