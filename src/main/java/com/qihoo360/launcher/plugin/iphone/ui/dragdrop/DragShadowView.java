package com.qihoo360.launcher.plugin.iphone.ui.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The outline that shows, in a window of its own above the launcher, the cells a dragged item
 * would take. It knows the item's span in cells.
 */
public class DragShadowView extends View {
    private final Bitmap bitmap;
    /** Room left around the outline for its glow. */
    private final int paddingX;
    private final int paddingY;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int spanX = 1;
    private int spanY = 1;

    public DragShadowView(Context context, Bitmap bitmap, int paddingX, int paddingY) {
        super(context);
        this.bitmap = bitmap;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setSpan(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth() + 2 * paddingX, bitmap.getHeight() + 2 * paddingY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, paddingX, paddingY, null);
        }
    }

    /**
     * Shows the outline with its top-left corner at the screen point x, y, in a window tied to
     * the launcher window's token. A shown outline only moves there.
     */
    public void show(IBinder token, int x, int y) {
        if (layoutParams != null) {
            moveTo(x, y);
            return;
        }
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, x - paddingX, y - paddingY,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.token = token;
        windowManager.addView(this, layoutParams);
    }

    public void moveTo(int x, int y) {
        if (layoutParams != null) {
            layoutParams.x = x - paddingX;
            layoutParams.y = y - paddingY;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public void remove() {
        if (layoutParams != null) {
            windowManager.removeView(this);
            layoutParams = null;
        }
    }

    public void recycle() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
