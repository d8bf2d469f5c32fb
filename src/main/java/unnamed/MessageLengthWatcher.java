/*
 * Caps the feedback activity's message field at 140 characters. An edit that makes the watched
 * text longer triggers a toast, rewrites the field to its first 140 characters and moves the
 * cursor to the end. The rewrite re-enters this watcher at length 140, and nothing more happens
 * there.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;

public class MessageLengthWatcher implements TextWatcher {
    final FeedbackActivity activity;

    public MessageLengthWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (s.length() > 140) {
            ToastUtils.showToast(FeedbackActivity.getContext(activity), R.string.feedback_input_overflow);
            FeedbackActivity.getFeedbackContent(activity).setText(s.subSequence(0, 140));
            FeedbackActivity.getFeedbackContent(activity).setSelection(FeedbackActivity.getFeedbackContent(activity).length());
        }
    }
}
