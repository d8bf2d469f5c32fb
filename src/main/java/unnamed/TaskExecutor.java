package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The model's worker thread ("launcher-loader"): loading and package changes run there, one at a
 * time. A worker whose thread has quit is replaced.
 */
public class TaskExecutor {
    private static Handler worker;

    public static synchronized void execute(Runnable task) {
        if (worker == null || !worker.post(task)) {
            HandlerThread thread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            worker = new Handler(thread.getLooper());
            worker.post(task);
        }
    }
}
