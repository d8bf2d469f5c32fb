package com.qihoo360.launcher.plugin.iphone.screens.dragmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A floating picture of an item that a drag pushed past the workspace's right edge. It is laid
 * out at once at the scaled size of the item, so its width and height are known before it is
 * added to the drag layer.
 */
public class ForcedoutView extends View {
    private Bitmap bitmap;

    public ForcedoutView(Context context, View dragView, float scale) {
        super(context);
        int width = Math.max(1, (int) (dragView.getWidth() * scale));
        int height = Math.max(1, (int) (dragView.getHeight() * scale));
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        dragView.draw(canvas);
        layout(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap == null ? 0 : bitmap.getWidth(),
                bitmap == null ? 0 : bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Frees the picture; the view draws nothing afterwards.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
