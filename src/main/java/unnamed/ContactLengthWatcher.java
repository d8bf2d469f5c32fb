/*
 * Caps the feedback activity's contact field at 140 characters. When an edit pushes the watched
 * text past the limit, it shows a warning toast, replaces the field with its first 140 characters
 * and moves the cursor to the end. That setText call fires this watcher again, but at exactly 140
 * characters nothing more is rewritten.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.support.settings.FeedbackActivity;

public class ContactLengthWatcher implements TextWatcher {
    final FeedbackActivity activity;

    public ContactLengthWatcher(FeedbackActivity activity) {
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
            FeedbackActivity.getContactContent(activity).setText(s.subSequence(0, 140));
            FeedbackActivity.getContactContent(activity).setSelection(FeedbackActivity.getContactContent(activity).length());
        }
    }
}
