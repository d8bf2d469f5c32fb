/*
 * Polls the shared flash controller every 100 ms while it reports busy, and stops waiting once
 * 5000 ms have built up. At that point it refreshes the switch view and resets the counter.
 * FlashlightStartRunnable posts it after turnOn.
 */
package unnamed;

class FlashlightPulseRunnable implements Runnable {
    final FlashlightSwitcher owner;

    FlashlightPulseRunnable(FlashlightSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FlashlightSwitcher.flashController != null) {
            if (!FlashlightSwitcher.flashController.isBusy()
                    || owner.elapsedMs >= 5000) {
                // The counter resets only when a view exists; without one, elapsedMs keeps its
                // value for the next run.
                if (owner.view != null) {
                    owner.view.refresh();
                    owner.elapsedMs = 0;
                }
            } else {
                owner.elapsedMs += 100;
                owner.torchHandler.postDelayed(this, 100);
            }
        }
    }
}
