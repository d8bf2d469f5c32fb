/*
 * Animates a drag view into the delete zone. As elapsed progress runs from 0 to 1, the view moves
 * in a straight line from (startX, startY) by (deltaX, deltaY) while the zone's drag paint fades.
 * When the drag ends, the view is removed from the drag controller and the listener and payload go
 * to the zone's drop handler.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

public class DeleteZoneFlight implements DragCallback {
    final DeleteZone zone;
    final DragView view;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;
    final DragEndHandler listener;
    final Object payload;

    public DeleteZoneFlight(DeleteZone zone,
                            DragView view, float startX, float deltaX, float startY,
                            float deltaY, DragEndHandler listener,
                            Object payload) {
        this.zone = zone;
        this.view = view;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void onDrag(float elapse,
                       float ignored) {
        double remaining = 1.0F - elapse;
        // Alpha falls with the square of the remaining fraction: at elapse 0.5 it is 255 * 0.25 =
        // 63.75, truncated to 63.
        int alpha = (int) (255D * (remaining * remaining));
        DeleteZone
                .accessDragPaint(zone).setAlpha(alpha);
        // At elapse 0.5 the view sits halfway along the delta; both coordinates are truncated to
        // whole pixels.
        view.setLayoutPosition((int) (startX
                + deltaX * elapse), (int) (startY + deltaY
                * elapse));
        view.invalidate();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragCancel() {
    }

    @Override
    public void onDragEnd() {
        DeleteZone
                .accessDragController(zone).removeDragView(
                view);

        DeleteZone.accessHandleDropped(zone, listener,
                payload);
    }
}
