package com.qihoo360.launcher.plugin.iphone.ui.dragdrop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.DragController;

/**
 * Root of the launcher layout. It hands every touch to the DragController first, and takes the
 * touches while a drag runs. Drag views and the open folder's parts are its children.
 */
public class DragLayer extends FrameLayout {
    /**
     * The canvas snapshots are drawn on; views that see it leave out what a snapshot must not
     * show (the workspace its background and dimming).
     */
    public static final Canvas cacheCanvas = new Canvas();

    private DragController dragController;
    /** Children hidden by hideChild, with the visibility each had. */
    private final Map<View, Integer> hiddenChildren = new HashMap<View, Integer>();
    /** The configuration the children last heard of. */
    private final Configuration configuration;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        configuration = new Configuration(context.getResources().getConfiguration());
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    /**
     * Children may leave the layer while they hear of the change (an open folder closes), so the
     * change goes to the children the layer had when it came. A window relayout (the status bar
     * hidden for the delete zone) hands the same configuration again: that is no change.
     */
    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (configuration.diff(newConfig) == 0) {
            return;
        }
        configuration.setTo(newConfig);
        onConfigurationChanged(newConfig);
        final View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
        }
        for (View child : children) {
            child.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /**
     * A picture of what the layer shows now, or null when there is no size or memory for it.
     */
    public Bitmap createSnapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        try {
            final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas.setBitmap(bitmap);
            draw(cacheCanvas);
            cacheCanvas.setBitmap(null);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Hides a child until restoreChildren. */
    public void hideChild(View child) {
        if (!hiddenChildren.containsKey(child)) {
            hiddenChildren.put(child, child.getVisibility());
        }
        child.setVisibility(View.INVISIBLE);
    }

    public void restoreChildren() {
        for (Map.Entry<View, Integer> entry : hiddenChildren.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenChildren.clear();
    }

    /**
     * Back to the plain layout: drag views left by drop animations are removed and hidden children
     * shown again.
     */
    public void reset() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof DragView) {
                removeViewAt(i);
            }
        }
        restoreChildren();
    }
}
