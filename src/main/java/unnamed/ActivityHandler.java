/*
 * Handler that runs deferred lifecycle work for a FragmentActivity: message 1 completes a stop
 * only if the activity is still marked stopped when it arrives, and message 2 resumes the
 * fragments and then runs their pending transactions.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Message processor.
 */
public class ActivityHandler extends Handler {
    final FragmentActivity activity;

    public ActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (activity.mStopped) {
                activity.doReallyStop(false);
            }
            break;
        case 2:
            activity.mFragments.dispatchResume();
            activity.mFragments.execPendingActions();
            break;
        default:
            super.handleMessage(msg);
        }
    }
}
