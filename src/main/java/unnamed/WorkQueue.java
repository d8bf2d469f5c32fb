package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the model's results on the main thread, in the order they were posted.
 */
public class WorkQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
