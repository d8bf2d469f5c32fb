/*
 * Runs the delayed placeItem call for a finished drop animation, passing on each value that the
 * listener captured.
 */
package unnamed;

class DropAnimationRunnable implements Runnable {
    final DropAnimationListener listener;

    DropAnimationRunnable(DropAnimationListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.owner.placeItem(listener.view, listener.item, listener.animate, listener.keepOnScreen, listener.placer);
    }
}
