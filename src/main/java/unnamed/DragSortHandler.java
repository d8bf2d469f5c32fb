/*
 * Runs the delayed move posted by DragSortController.scheduleMove: a what-1 message shifts items
 * from the controller's current position to the message target, which then becomes the current
 * position.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DragSortHandler extends Handler {
    final DragSortController controller;

    DragSortHandler (DragSortController ctrl) {
        super();
        this.controller = ctrl;
    }
    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
                int targetPos = m.getData().getInt("target_location");
                // Stale messages are ignored: the target must still match targetPosition, or
                // targetPosition must be -1.
                if (controller.targetPosition == targetPos || controller.targetPosition == -1) {
                    controller.pendingTarget = null;
                    this.controller.moveItemRange(controller.currentPosition, targetPos);
                    controller.currentPosition = targetPos;
                }
                    
                break;
        }
    }
}
