package unnamed;

import android.os.Handler;

/**
 * A one-shot alarm on a Handler: schedule sets it off after a delay (a new schedule replaces the
 * waiting one), cancel stops it, and when it goes off its callback runs.
 */
public class DropEvent implements Runnable {
    private final Handler handler;
    private DataCallback callback;
    private boolean pending;

    public DropEvent(Handler handler) {
        this.handler = handler;
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    public void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    public boolean isPending() {
        return pending;
    }

    public void cancel() {
        pending = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        pending = false;
        if (callback != null) {
            callback.onResult(this);
        }
    }
}
