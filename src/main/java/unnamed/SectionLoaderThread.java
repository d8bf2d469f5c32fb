package unnamed;

import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

/**
 * Waits up to 30 seconds for the launcher model to load, starting the load when needed,
 * then sends the section's type to the supplied handler.
 */
class SectionLoaderThread extends Thread {
    final QuickAccessSection section;
    final LauncherApplication application;
    final Handler handler;

    SectionLoaderThread(QuickAccessSection section, LauncherApplication application, Handler handler) {
        this.section = section;
        this.application = application;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Polls at most 60 times with 500 ms sleeps, about 30 seconds, and then stops waiting.
        for (int i = 0; i < 60 && !application.getModel().appsLoaded; i++) {
            // The loader is started only when none is running, so repeated polls do not start it
            // again.
            if (!application.getModel().isLoaderRunning()) {
                application.getModel().reloadApps(application);
            }

            // An interrupt only cuts the current sleep short, and polling continues.
            try {
                sleep(500);
            } catch (InterruptedException e) {
                // Continue
            }
        }

        // The message is sent even if the model still isn't loaded. Its code is the section type.
        if (handler != null) {
            handler.sendEmptyMessage(section.getType());
        }
    }
}
