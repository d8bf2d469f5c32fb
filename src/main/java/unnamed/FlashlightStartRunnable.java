/*
 * Turns the torch on from the handler queue. On first use it creates the shared controller through
 * ensureController and shows the white-screen activity if none can be made. After turnOn it posts
 * the pulse runnable to refresh the view. Any exception shows the white screen, stops the polling,
 * and releases and clears the shared controller so the next toggle starts fresh.
 */
package unnamed;

import android.util.Log;

class FlashlightStartRunnable implements Runnable {
    final FlashlightSwitcher owner;

    FlashlightStartRunnable(FlashlightSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (FlashlightSwitcher.flashController == null) {
                FlashlightSwitcher.flashController = owner.ensureController();
                // ensureController has just set this Boolean, so it is non-null when unboxed here.
                if (!FlashlightSwitcher.controllerAvailable) {
                    owner.launchWhiteScreen();
                    return;
                }
            }
            FlashlightSwitcher.flashController.turnOn();
            owner.torchHandler.post(owner.pulseRunnable);
        } catch (Exception ex) {
            Log.e("Launcher.SwitcherView",
                    "start ledlight error ", ex);

            owner.launchWhiteScreen();
            owner.torchHandler.removeCallbacks(owner.pulseRunnable);
            if (FlashlightSwitcher.flashController != null) {
                FlashlightSwitcher.flashController.release();
            }
            FlashlightSwitcher.flashController = null;
        }
    }
}
