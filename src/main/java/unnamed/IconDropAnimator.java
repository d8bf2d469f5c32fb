package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * Dissolves a folder (an emptied one, as UserFolderIcon.open marks it, or an empty one that a
 * screen's compaction finds): its icon shrinks to nothing, then leaves its screen or the dock,
 * the items it may still hold go onto free cells, and the folder leaves the model and the
 * database.
 */
public final class IconDropAnimator {
    private final Launcher launcher;
    final Workspace workspace;
    private final ScreenHandler dragController;

    public IconDropAnimator(final Launcher launcher) {
        super();
        this.launcher = launcher;
        this.workspace = this.launcher.getWorkspace();
        this.dragController = this.launcher.getScreenHandler();
    }

    public void animate(View view, FolderInfo item, boolean saveToDb, boolean keepOnScreen, boolean findSpace, boolean newItem) {
        // Without a workspace or screen handler, nothing is placed or animated.
        if ((this.workspace == null) || (this.dragController == null)) {
            return;
        }

        // Spreading folder contents onto the workspace happens only when the folder holds items.
        // Screen layout is skipped in that case.
        final boolean findSpaceOnLayoutComplete = findSpace && item.hasItems();
        final boolean layoutOnScreen = keepOnScreen && !findSpaceOnLayoutComplete;
        final WorkspaceItemPlacer placer = findSpaceOnLayoutComplete ? new WorkspaceItemPlacer(launcher) : null;

        // && binds tighter than ||, so existing folders and new ones off the offset screen leave
        // now. placeItem runs again after the animation.
        if (!newItem || item.container == -100L
                && item.screen != this.workspace.getScreenIndexOffset()) {
            placeItem(view, item, saveToDb, layoutOnScreen, placer);
        }

        // Scales from full size to zero about the view's center over 300 ms.
        final Animation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new DropAnimationListener(this, view, item, saveToDb, layoutOnScreen, placer));
        view.startAnimation(anim);
    }

    final void placeItem(View view, FolderInfo item, boolean saveToDb, boolean layoutOnScreen, WorkspaceItemPlacer placer) {
        if (this.workspace == null || this.dragController == null) {
            return;
        }

        this.launcher.getDragLayer().reset();

        // Container -100 means the folder's icon is on a workspace screen.
        if (item.container == -100L) {
            ((ViewGroup) this.workspace.getChildAt(item.screen)).removeView(view);
            if (saveToDb) {
                // The screen is laid out only when saving.
                this.workspace.rearrangeScreen(item.screen, layoutOnScreen, null);
            }
        } else {
            this.dragController.removeViewFromContainer(view, item);
        }

        if (placer != null) {
            // Moves the folder's items onto the workspace and empties the folder.
            placer.placeItemInfo(item);
        }

        this.launcher.folderManager.removeFolder(item);

        ItemDeleter.deleteItem(this.launcher, item);
    }
}
