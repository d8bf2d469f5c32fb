package unnamed;

import com.qihoo360.launcher.plugin.iphone.screens.DeleteZone;
import com.qihoo360.launcher.plugin.iphone.ui.dragdrop.DragView;

/**
 * Moves the drag view linearly from start by delta while fading it out, then drops the payload.
 */
public class DeleteZoneFlight implements DragCallback {
    final DeleteZone zone;
    final DragView view;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;
    final DragEndHandler listener;
    final Object payload;

    public DeleteZoneFlight(DeleteZone deletezone,
                            DragView dragview, float f, float f1, float f2,
                            float f3, DragEndHandler dragendhandler,
                            Object obj) {
        zone = deletezone;
        view = dragview;
        startX = f;
        deltaX = f1;
        startY = f2;
        deltaY = f3;
        listener = dragendhandler;
        payload = obj;
    }

    @Override
    public void onDrag(float elapse,
                       float ignored) {
        // Alpha falls with the square of the remaining time. For example, elapse 0.5 gives 255 ×
        // 0.25 = 63.
        double d = 1.0F - elapse;
        int i = (int) (255D * (d * d));
        DeleteZone
                .accessDragPaint(zone).setAlpha(i);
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

    /**
     * The drag view is removed before handleDrop runs.
     */
    @Override
    public void onDragEnd() {
        DeleteZone
                .accessDragController(zone).removeDragView(
                view);

        DeleteZone.accessHandleDropped(zone, listener,
                payload);
    }
}
