package unnamed;

/**
 * Hands an updated app to the callbacks, if they are still the model's.
 */
class BindUpdatedAppTask implements Runnable {
    final LauncherModel model;
    final ShortcutTarget target;
    final DesktopShortcutInfo app;

    BindUpdatedAppTask(LauncherModel model, ShortcutTarget target, DesktopShortcutInfo app) {
        this.model = model;
        this.target = target;
        this.app = app;
    }

    @Override
    public void run() {
        if (target == model.getCallbacks()) {
            target.bindAppUpdated(app);
        }
    }
}
