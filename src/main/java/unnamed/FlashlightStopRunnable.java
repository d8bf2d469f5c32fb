/*
 * Turns the torch off by releasing and clearing the shared controller, then refreshing the view.
 * The owner's stopping flag prevents a second stop from running while one is in progress. On an
 * exception it resets the flag and still releases and clears the controller.
 */
package unnamed;

import android.util.Log;

class FlashlightStopRunnable implements Runnable {
    final FlashlightSwitcher owner;

    FlashlightStopRunnable(FlashlightSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // A busy controller makes this return without reposting, so that stop request is
            // dropped.
            if (FlashlightSwitcher.flashController == null || FlashlightSwitcher.flashController.isBusy()
                    || owner.stopping) {
                return;
            }

            owner.stopping = true;
            FlashlightSwitcher.flashController.release();
            FlashlightSwitcher.flashController = null;
            owner.stopping = false;
            if (owner.view != null) {
                owner.view.refresh();
            }
        } catch (Exception ex) {
            Log.e("Launcher.SwitcherView",
                    "turn off ledlight error ", ex);
            owner.stopping = false;
            if (FlashlightSwitcher.flashController != null) {
                FlashlightSwitcher.flashController.release();
            }
            FlashlightSwitcher.flashController = null;
        }
    }
}
