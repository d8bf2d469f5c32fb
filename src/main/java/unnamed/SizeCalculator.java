package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

/**
 * Brings the drawn size of the pages in line with the workspace's mode: zoomed out in the
 * overview and effect preview, full size otherwise.
 */
public final class SizeCalculator {
    /**
     * animate runs the zoom over 300 ms, else the pages take their size at once and endAction
     * (may be null) runs. A positive scale replaces the zoomed-out scale.
     */
    public static void applyScale(Workspace workspace, boolean animate, Runnable endAction, float scale) {
        if (scale > 0f) {
            Workspace.zoomScale = scale;
        }
        final boolean zoomed = workspace.isZoomed();
        if (animate) {
            workspace.animateZoom(zoomed, 300);
        } else {
            workspace.progress = zoomed ? 1f : 0f;
            workspace.invalidate();
        }
        if (endAction != null) {
            endAction.run();
        }
    }
}
