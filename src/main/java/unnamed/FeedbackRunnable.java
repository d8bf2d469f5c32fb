/*
 * Runnable that asks the given feedback activity to show its soft keyboard when run.
 */
package unnamed;

import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;

public class FeedbackRunnable implements Runnable {
    final FeedbackActivity activity;

    public FeedbackRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftInput();
    }
}
