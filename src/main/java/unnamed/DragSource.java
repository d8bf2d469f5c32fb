package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

/**
 * The drag in progress, as DragController hands it to drop targets. x and y are the touch point
 * in the coordinates of the target being told (unscaled for a zoomed workspace); xOffset and
 * yOffset are the touch point inside the drag view.
 */
public class DragSource {
    public int x;
    public int y;
    public int xOffset;
    public int yOffset;
    public DragView dragView;
    public Object dragInfo;
    /** Where the drag started; told how the drop ended. */
    public DragEndHandler dragSource;
    public CellLayout sourceLayout;
    public View sourceView;
    /** What the drop produced (a layout or a folder icon), set by the target. */
    public Object dropResult;
    /** Scale of the drag view when it is dropped, and the scale it shrinks to on its cell. */
    public float dropAnimFrom = 1.0f;
    public float dropAnimTo = 1.0f;
    public boolean reorderEnabled;
    /** Set once the finger is lifted, so exit callbacks can tell a drop from a leave. */
    public boolean dragComplete;
}
