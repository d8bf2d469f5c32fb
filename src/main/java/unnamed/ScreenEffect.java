package unnamed;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * How the workspace draws its pages: the zoom of the edit modes, the page transition effect
 * chosen in the settings, the delete badge of the overview, and the pages moving while a new
 * screen is inserted.
 */
public class ScreenEffect {
    /** Transition effects, as stored in pref_home_screen_transformation_type. */
    private static final int EFFECT_NONE = 0;
    private static final int EFFECT_FADE = 1;
    private static final int EFFECT_CUBE = 2;

    private final Workspace workspace;
    private final Context context;
    private final Rect deleteBounds;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private boolean drawingNewScreen;

    public ScreenEffect(Workspace workspace) {
        this.workspace = workspace;
        this.context = workspace.getContext();
        final int screenWidth = DisplayInfo.getScreenWidth(context);
        final int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        final int top = ScreenMetrics.getWorkspaceTop(context);
        deleteBounds = new Rect(screenWidth - size, top, screenWidth, top + size);
    }

    /**
     * The area of a page, in workspace coordinates, where lifting the finger in the overview
     * deletes the page.
     */
    public Rect getDeleteBounds() {
        return deleteBounds;
    }

    /**
     * In the overview a delete badge marks the deletable area of the current page.
     */
    public void drawBackground(Canvas canvas, long drawingTime) {
        if (workspace.isZoomed() && workspace.editMode == WorkspaceMode.PREVIEW) {
            badgePaint.setColor(0xffd03030);
            final int scrollX = workspace.getScrollX();
            canvas.drawCircle(scrollX + deleteBounds.exactCenterX(), deleteBounds.exactCenterY(),
                    deleteBounds.width() / 3f, badgePaint);
            badgePaint.setColor(0xffffffff);
            badgePaint.setStrokeWidth(deleteBounds.width() / 16f);
            final float r = deleteBounds.width() / 7f;
            final float cx = scrollX + deleteBounds.exactCenterX();
            final float cy = deleteBounds.exactCenterY();
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, badgePaint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, badgePaint);
        }
    }

    /**
     * True while a screen is being inserted and its pages still move.
     */
    public boolean isAnimating(long drawingTime) {
        if (!drawingNewScreen) {
            return false;
        }
        for (int i = workspace.getChildCount() - 1; i >= 0; i--) {
            final View child = workspace.getChildAt(i);
            if (child.getAnimation() != null && !child.getAnimation().hasEnded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the current page and its neighbours while they move for an inserted screen.
     */
    public void drawAnimation(Canvas canvas, long drawingTime) {
        final int current = workspace.getCurrentScreen();
        for (int i = Math.max(0, current - 1); i <= current + 1 && i < workspace.getChildCount(); i++) {
            workspace.drawChild(canvas, workspace.getChildAt(i), drawingTime);
        }
        workspace.invalidate();
    }

    /**
     * A touch ends a running effect preview.
     */
    public void onTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                && workspace.editMode == WorkspaceMode.EFFECT_PREVIEW) {
            reset();
        }
    }

    /** A transition effect is chosen and the pages are at full size. */
    public boolean isCustomDrawing() {
        return !workspace.isZoomed() && HomeSettings.getTransformationType(context).intValue() != EFFECT_NONE;
    }

    /**
     * Applies the transition effect to a page from how far it is from the centre of the view.
     */
    public void beforeDrawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        final int width = workspace.getWidth();
        if (width == 0) {
            return;
        }
        final float offset = (child.getLeft() - workspace.getScrollX()) / (float) width;
        if (offset <= -1f || offset >= 1f) {
            return;
        }
        switch (HomeSettings.getTransformationType(context).intValue()) {
            case EFFECT_FADE: {
                final float scale = 1f - Math.abs(offset) * 0.3f;
                canvas.scale(scale, scale, child.getLeft() + width / 2f, child.getHeight() / 2f);
                child.setAlpha(1f - Math.abs(offset));
                break;
            }
            case EFFECT_CUBE: {
                // Only Cross-fade fades a page: one that it left faded is drawn whole again.
                child.setAlpha(1f);
                camera.save();
                camera.rotateY(-90f * offset);
                camera.getMatrix(matrix);
                camera.restore();
                final float pivotX = offset < 0 ? child.getLeft() + width : child.getLeft();
                final float pivotY = child.getHeight() / 2f;
                matrix.preTranslate(-pivotX, -pivotY);
                matrix.postTranslate(pivotX, pivotY);
                canvas.concat(matrix);
                break;
            }
            default:
                break;
        }
    }

    public void afterDrawChild(Canvas canvas, View child, long drawingTime) {
        canvas.restore();
        if (child.getAlpha() != 1f && Math.abs(child.getLeft() - workspace.getScrollX()) < 1) {
            child.setAlpha(1f);
        }
    }

    /** Drawn size of the pages: full size, down to the zoom scale as the zoom progress grows. */
    private float currentScale() {
        final float progress = Math.max(0f, Math.min(1f, workspace.progress));
        return 1f - progress * (1f - Workspace.zoomScale);
    }

    /**
     * Scales the page about the middle of the screen at the top of the workspace, as the zoomed
     * touch mapping of the workspace expects.
     */
    public void beforeDrawChildAt(Canvas canvas, View child, int statusBarHeight, long drawingTime) {
        canvas.save();
        // Only Cross-fade fades a page: one that it left faded is drawn whole again.
        child.setAlpha(1f);
        final float scale = currentScale();
        if (scale != 1f) {
            canvas.scale(scale, scale, workspace.getScrollX() + workspace.getWidth() / 2f,
                    statusBarHeight + ScreenMetrics.getWorkspaceTop(context));
        }
    }

    public void afterDrawChildAt(Canvas canvas, View child, int statusBarHeight) {
        canvas.restore();
    }

    /** How far the zoom moves content drawn at x. */
    public float getOffset(int x) {
        final float pivot = workspace.getScrollX() + workspace.getWidth() / 2f;
        return (x - pivot) * currentScale() + pivot - x;
    }

    /** Stops the effect preview and the inserted-screen drawing. */
    public void reset() {
        drawingNewScreen = false;
        for (int i = workspace.getChildCount() - 1; i >= 0; i--) {
            workspace.getChildAt(i).setAlpha(1f);
        }
        workspace.invalidate();
    }

    public void setDrawingNewScreen(boolean drawing) {
        drawingNewScreen = drawing;
        workspace.invalidate();
    }
}
