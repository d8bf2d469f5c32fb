/*
 * Runs a detector's delayed long press. It performs a long click only if the view still has a
 * parent and window focus, is in the same window attachment as when the press was scheduled, and
 * has not already triggered.
 */
package unnamed;

class LongPressRunnable implements Runnable {
    final TouchLongPressDetector owner;
    LongPressRunnable(TouchLongPressDetector owner) {
        this.owner = owner;
    }

    @Override 
       public void run() { 
            if(owner.view.getParent() != null && owner.view.hasWindowFocus() 
                    && owner.windowAttachCount == owner.windowAttachSource.getCurrentWindowAttachCount()
                    && !owner.longPressTriggered && owner.view.performLongClick()) {
                owner.longPressTriggered = true;
            }
       } 

    /**
     * Called at scheduling time so that run can reject a callback that outlives a detach and
     * reattach.
     */
    public void recordAttachCount() {
        owner.windowAttachCount = owner.windowAttachSource.getCurrentWindowAttachCount();
    } 
   }
