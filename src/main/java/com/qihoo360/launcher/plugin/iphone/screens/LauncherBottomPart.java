/*
 * Draws each child of this bottom bar with the workspace's bottom-part alpha, so the whole part
 * can fade. setLauncher must be called before the first draw, because every drawChild reads that
 * alpha through the launcher.
 */
package com.qihoo360.launcher.plugin.iphone.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo360.launcher.plugin.iphone.Launcher;

public class LauncherBottomPart extends RelativeLayout {
    private Launcher launcher = null;

    public LauncherBottomPart(Context context) {
        super(context);
    }

    public LauncherBottomPart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherBottomPart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret;
        // Values of 0.98 and above skip the offscreen layer. Below that, each child is drawn into
        // a layer the size of its own bounds at alpha * 255; for example, 0.5 gives 127.
        if (launcher.getWorkspace().getBottomPartAlpha() < 0.98) {
            canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            int left = child.getLeft();
            int top = child.getTop();
            canvas.saveLayerAlpha(0, 0, child.getRight() - left, child.getBottom() - top,
                    (int) (launcher.getWorkspace().getBottomPartAlpha() * 255),
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.translate(-child.getLeft(), -child.getTop());

            ret = super.drawChild(canvas, child, drawingTime);

            // The two restores pop the layer and the translation saved above, which composites the
            // faded child.
            canvas.restore();
            canvas.restore();
        } else {
            ret = super.drawChild(canvas, child, drawingTime);
        }
        return ret;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

}
