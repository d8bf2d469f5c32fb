/*
 * Draws a preview image over the first child of a container while active, and records whether a
 * touch release landed on it. start marks it active and tries computePosition, which centers the
 * preview on a point supplied by the OpaqueChecker. If that fails, RefreshRunnable later calls
 * updatePreview, which renders the child (or uses its drawing cache) and asks
 * BitmapUtil.fillBounds for a point instead. The position array is shared by every path, and draw
 * keeps posting the refresh until it is set. The drawn image is always the icon cache's default
 * icon, loaded lazily by ensureBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.WorkspaceCellLayout;

import java.lang.ref.WeakReference;

public class DragPreview {

    /**
     * The context is cast straight to Launcher, so it must be one. cellInfo may be null, in which
     * case the spans stay 1x1.
     */
    public DragPreview(Context context, ViewGroup container, OpaqueChecker checker, BaseItemInfo cellInfo) {
        launcher = (Launcher)context;
        this.container = container;
        this.opaqueChecker = checker;
        this.cellInfo = cellInfo;
    }
	
	private final Launcher launcher;
	private final ViewGroup container;
	private final OpaqueChecker opaqueChecker;
	private final Point touchPoint = new Point();
	private final Rect hitRect = new Rect();
	/**
	 * Top-left drawing position in container coordinates. A -1 in either slot means unplaced,
	 * which makes draw post a refresh and lets updatePreview recompute.
	 */
	private final int[] position = new int[] {-1, -1};
	private Bitmap previewBitmap;
	private boolean active = false;
	private boolean pressedInside;
	private BaseItemInfo cellInfo = null;
	
	public void start() {
		active = true;
		// When the checker gives no point, the work is deferred through the container's message
		// queue to an unforced updatePreview.
		if (!computePosition()) container.post(refreshRunnable);
		container.invalidate();
	}
	
	public void stop() {
		active = false;
		container.invalidate();
	}
	
	public boolean isActive() {
	    return active;
    }
	
	/**
	 * Both slots must be reset to -1 before updatePreview will recompute, because it returns early
	 * once a position is set.
	 */
	public void resetPosition() {
        position[0] = -1;
        position[1] = -1;
	}
	
    private final Runnable refreshRunnable = new RefreshRunnable(this);

	public void updatePreview(boolean forced) {
		// Unforced calls do nothing when the preview is inactive or the container is empty; forced
		// calls skip that check.
		if (!forced && (!active || container.getChildCount() == 0)) return;
		if (position[0] != -1 && position[1] != -1) return;
		
        final View view = container.getChildAt(0);
        view.getHitRect(hitRect);
        
        final long start = System.currentTimeMillis();
        
        final boolean[] wasDrawingCacheEnabled = new boolean[1];
        wasDrawingCacheEnabled[0] = view.isDrawingCacheEnabled();

        // The drawing cache is read only when it was already enabled; otherwise bmp is null and
        // the view is drawn by hand below.
        final Bitmap bmp = wasDrawingCacheEnabled[0] ? view.getDrawingCache(true) : null;
        WorkspaceCellLayout layout = (WorkspaceCellLayout) launcher.getWorkspace().getChildAt(0);
        int xSpan = 1;
        int ySpan = 1;
        Bitmap bitmap = bmp;
        if(!BitmapUtil.isValid(bitmap)) {
            // no usable drawing cache: render the view into a shared single-cell sized bitmap
            WeakReference<Bitmap> ref = cachedBitmap;
            int cellWidth = layout.getCellWidth();
            int cellHeight = layout.getCellHeight();
            int xStart = 1;
            int yStart = 1;
            // With xStart = 1 the bitmap is 1.5 cells in each direction, e.g. a 100x120 cell gives
            // a 150x180 bitmap.
            int w = cellWidth+(int)((float)(cellWidth)*xStart*0.5f);
            int h = cellHeight+(int)((float)(cellHeight)*yStart*0.5f);
            // The result is stored back in a static weak reference shared by all instances, so the
            // memory can be reclaimed between calls.
            cachedBitmap = BitmapUtil.obtainBitmap(ref, w, h, Bitmap.Config.ARGB_4444);
            bitmap = cachedBitmap.get();
            if(!BitmapUtil.isValid(bitmap)) {
                return;
            }
            Canvas canvas = new Canvas(bitmap);
            // Translating by the negative scroll offset puts the view's visible content at the
            // bitmap origin.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        } else {
            if(null!=cellInfo) {
                xSpan = cellInfo.spanX;
                ySpan = cellInfo.spanY;
            }
        }
        // position is passed as the output for fillBounds, which fills it with an offset inside
        // the image given the spans. That offset is then moved into container coordinates below.
        BitmapUtil.fillBounds(bitmap, position, xSpan, ySpan);
        view.setDrawingCacheEnabled(wasDrawingCacheEnabled[0]);
        ensureBitmap();
        final int xh = previewBitmap.getWidth()/2;
        final int yh = previewBitmap.getHeight()/2;
        // Example: hit-rect left 20, offset 40 and a 48-wide preview give 20 + 40 - 24 = 36. The
        // result is clamped to at least the container's scroll X, so the preview never starts left
        // of the visible area.
        position[0] = Math.max(hitRect.left + position[0] - xh ,container.getScrollX());
        position[1] = Math.max(hitRect.top + position[1] - yh ,container.getScrollY());
		container.invalidate();
	}
	
    public void draw(Canvas canvas) {
        if (!active || container.getChildCount() == 0) return;
        // An unplaced position posts a refresh instead of drawing. The refresh is unforced, so it
        // stops if the preview was stopped in the meantime.
        if (position[0] == -1 || position[1] == -1) {
            container.post(refreshRunnable);
            return;
        }
        
        ensureBitmap();
        canvas.drawBitmap(previewBitmap, position[0], position[1], DrawPaints.bitmapPaint);
    }
	
	public void onTouch(MotionEvent event) {
	    if (!active) return;
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                ensureBitmap();
                final int w = previewBitmap.getWidth();
                final int h = previewBitmap.getHeight();
                // hitRect is reused here as the preview's own bounds, overwriting the child's
                // bounds stored by the other methods.
                hitRect.set(position[0], position[1], w + position[0], h + position[1]);
        		pressedInside = hitRect.contains((int)event.getX(), (int)event.getY());
                break;
            }
		}
	}
	
	/**
	 * Read-and-clear, so each release inside the preview is reported once.
	 */
	public boolean consumePressed() {
		final boolean result = pressedInside;
		pressedInside = false;
		return result;
	}
	
    private static WeakReference<Bitmap> cachedBitmap = null;
    
	private final void ensureBitmap() {
		if (previewBitmap != null) return;
        previewBitmap = IconCache.getInstance(launcher).getDefaultIcon();
	}
	
	private final boolean computePosition() {
		boolean result = false;
		if (container != null) {
			final View view = container.getChildAt(0);
			if (view != null) {
				view.getHitRect(hitRect);
				// touchPoint is used only when the checker returns true. The point is taken
				// relative to the child and centered the same way as in updatePreview.
				if (opaqueChecker != null && opaqueChecker.getLeftTopOpaque(touchPoint)) {
					position[0] = touchPoint.x;
					position[1] = touchPoint.y;
	                ensureBitmap();
					if (previewBitmap != null) {
						final int xh = previewBitmap.getWidth()/2;
						final int yh = previewBitmap.getHeight()/2;
						position[0] =  Math.max(hitRect.left + position[0] - xh,container.getScrollX());
						position[1] =  Math.max(hitRect.top + position[1] -yh,container.getScrollY());
						result = true;
					}
				}
			}
		}
		return result;
	}
	
}
