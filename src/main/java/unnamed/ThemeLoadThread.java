package unnamed;

/**
 * Loads the theme the controller waits for off the main thread.
 */
class ThemeLoadThread extends Thread {
    final ThemeController controller;

    ThemeLoadThread(ThemeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadPendingTheme();
    }
}
