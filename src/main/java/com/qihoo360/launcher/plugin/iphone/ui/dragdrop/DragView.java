package com.qihoo360.launcher.plugin.iphone.ui.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The picture of the dragged item that follows the finger on the DragLayer. It shrinks while it
 * hovers a folder (or an icon it would make a folder with) and takes a tint paint over the delete
 * zone.
 */
public class DragView extends View {
    /** Scale of the drag view while it hovers a drop target that would take it in. */
    private static final float HOVER_SCALE = 0.8f;

    private final Bitmap bitmap;
    private Paint paint;
    private int dragX;
    private int dragY;
    private boolean keptAfterDrop;
    /** The part of the bitmap drawn once prepareDrop has been called, else null. */
    private Rect iconRect;
    private final Rect drawRect = new Rect();

    public DragView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap.isRecycled()) {
            return;
        }
        if (iconRect == null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            drawRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, iconRect, drawRect, paint);
        }
    }

    /**
     * Places the top-left corner at x, y of the DragLayer.
     */
    public void setLayoutPosition(int x, int y) {
        dragX = x;
        dragY = y;
        setTranslationX(x);
        setTranslationY(y);
    }

    public int getDragX() {
        return dragX;
    }

    public int getDragY() {
        return dragY;
    }

    /** Width of the dragged picture, whatever the view is scaled to. */
    public int getDragWidth() {
        return bitmap.getWidth();
    }

    public int getDragHeight() {
        return bitmap.getHeight();
    }

    /** null draws the picture as it is. */
    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public void enterDropTarget() {
        setScaleX(HOVER_SCALE);
        setScaleY(HOVER_SCALE);
    }

    public void leaveDropTarget() {
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    /**
     * Narrows the picture to its icon, a square of iconWidth at paddingTop, centered across, before
     * it is animated into a folder; the drag view then stays after the drop until it is removed.
     */
    public void prepareDrop(int paddingTop, int iconWidth) {
        final int left = Math.max(0, (bitmap.getWidth() - iconWidth) / 2);
        iconRect = new Rect(left, paddingTop, Math.min(bitmap.getWidth(), left + iconWidth),
                Math.min(bitmap.getHeight(), paddingTop + iconWidth));
        keptAfterDrop = true;
        invalidate();
    }

    /**
     * A drag view that is kept is left on the DragLayer after the drop, for the target's animation,
     * which removes it through DragController.removeDragView.
     */
    public void setKeptAfterDrop(boolean kept) {
        keptAfterDrop = kept;
    }

    public boolean isKeptAfterDrop() {
        return keptAfterDrop;
    }
}
