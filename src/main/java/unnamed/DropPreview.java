package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

/**
 * Flies the drag view of an item dropped on a folder icon into the slot of its preview, shrinking
 * it on the way. The icon follows the progress and leaves the item out of its preview until the
 * flight ends.
 */
public class DropPreview extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private static final int DURATION = 300;

    private final UserFolderIcon icon;
    private DragView dragView;
    private ItemModel item;
    private final Rect target = new Rect();
    private int startX;
    private int startY;
    private ValueAnimator animator;

    public DropPreview(UserFolderIcon icon) {
        this.icon = icon;
    }

    public boolean isAnimating(ItemModel model) {
        return item != null && item == model;
    }

    /**
     * Moves dragView from where it is to bounds (DragLayer coordinates); a running flight ends
     * first.
     */
    public void start(DragView dragView, ItemModel model, Rect bounds) {
        if (animator != null) {
            animator.end();
        }
        this.dragView = dragView;
        this.item = model;
        target.set(bounds);
        startX = dragView.getDragX();
        startY = dragView.getDragY();
        dragView.setPivotX(0);
        dragView.setPivotY(0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        int width = Math.max(1, dragView.getWidth());
        float scale = 1f + (target.width() / (float) width - 1f) * progress;
        dragView.setLayoutPosition(startX + (int) ((target.left - startX) * progress),
                startY + (int) ((target.top - startY) * progress));
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
        icon.setProgress(progress);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Launcher launcher = UserFolderIcon.getLauncher(icon);
        if (launcher != null && launcher.getDragController() != null) {
            launcher.getDragController().removeDragView(dragView);
        }
        dragView = null;
        item = null;
        animator = null;
        icon.onAnimationEnd();
    }
}
