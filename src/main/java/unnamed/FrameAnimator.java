package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Runs a DragCallback over a duration, one step a display frame. Started with post true it posts
 * its own frames at the refresh rate; otherwise its owner calls computeFrame from its draw.
 */
public class FrameAnimator implements Runnable, PendingAnimation {
    private final boolean repeat;
    private final int duration;
    private final DragCallback callback;
    private final long frameDelay;
    private final Handler handler = new Handler();
    private long startTime;
    private float lastFraction;
    private boolean running;
    private boolean begun;
    private boolean ended;
    private boolean posting;

    /**
     * A repeating animator starts over each time it ends, until it is cancelled; refreshRate is in
     * frames per second.
     */
    public FrameAnimator(boolean repeat, int duration, DragCallback callback, float refreshRate) {
        this.repeat = repeat;
        this.duration = Math.max(1, duration);
        this.callback = callback;
        this.frameDelay = (long) (1000 / (refreshRate > 0 ? refreshRate : 60f));
    }

    public void start(boolean post) {
        start(post, SystemClock.uptimeMillis());
    }

    /**
     * The first frame is at startTime, in SystemClock.uptimeMillis time.
     */
    public void start(boolean post, long startTime) {
        this.startTime = startTime;
        lastFraction = 0f;
        running = true;
        begun = false;
        ended = false;
        posting = post;
        if (post) {
            handler.postAtTime(this, startTime);
        }
    }

    /**
     * Steps the animation to now; returns true while it still runs.
     */
    public boolean computeFrame(long now) {
        if (!running) {
            return false;
        }
        if (now < startTime) {
            return true;
        }
        if (!begun) {
            begun = true;
            callback.onDragStart();
        }
        final float fraction = Math.min(1f, (now - startTime) / (float) duration);
        if (fraction != lastFraction) {
            callback.onDrag(fraction, lastFraction);
            lastFraction = fraction;
        }
        if (fraction >= 1f) {
            if (repeat) {
                startTime += duration * ((now - startTime) / duration);
                lastFraction = 0f;
                return true;
            }
            running = false;
            ended = true;
            callback.onDragEnd();
            return false;
        }
        return true;
    }

    /** True before the start time has come. */
    public boolean isPending() {
        return running && !begun;
    }

    public boolean hasEnded() {
        return ended;
    }

    public boolean isRepeating() {
        return repeat;
    }

    public void cancel() {
        handler.removeCallbacks(this);
        if (running) {
            running = false;
            ended = true;
            callback.onDragCancel();
        }
    }

    @Override
    public void run() {
        if (posting && computeFrame(SystemClock.uptimeMillis())) {
            handler.postDelayed(this, frameDelay);
        }
    }
}
