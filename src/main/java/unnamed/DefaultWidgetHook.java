package unnamed;

import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.Launcher;

import java.lang.ref.WeakReference;

/**
 * Where the built-in widgets find the running launcher and its handler (messages 19 and 20 of
 * the launcher's handler): init hands over both, attachLauncher a launcher created anew. The
 * launcher is held weakly so that a finished one can go.
 */
public final class DefaultWidgetHook {
    private static final DefaultWidgetHook instance = new DefaultWidgetHook();

    private WeakReference<Launcher> launcher;
    private Handler handler;

    public static DefaultWidgetHook getInstance() {
        return instance;
    }

    public synchronized void init(Launcher launcher, Handler handler) {
        this.launcher = new WeakReference<Launcher>(launcher);
        this.handler = handler;
    }

    public synchronized void attachLauncher(Launcher launcher) {
        this.launcher = new WeakReference<Launcher>(launcher);
    }
}
