/*
 * Caps the folder name's length through LengthFilter. It shows a too-long toast when more text is
 * typed into a full name, at most once every 2000 ms, using a timestamp kept on the folder.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderTitleFilter2 extends InputFilter.LengthFilter {
    final UserFolder folder;
    final int maxLength;

    /**
     * max is the hard limit LengthFilter enforces, while maxLength only decides when the toast
     * appears.
     */
    public FolderTitleFilter2(UserFolder f, int max, int maxLength2) {
        super(max);
        folder = f;
        maxLength = maxLength2;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        // Deletions pass an empty src, so only insertions into a name at or over maxLength can
        // raise the toast.
        if (UserFolder.getNameEditor(folder).length() >= maxLength && !TextUtils.isEmpty(src)) {
            long time = System.currentTimeMillis();
            if ((time - UserFolder.getLastTooLongToastTime(folder)) > 2000L) {
                ToastUtils.showToast(UserFolder.getHostContext(folder), R.string.folder_title_too_long);
                UserFolder.setLastTooLongToastTime(folder, time);
            }
        }
        UserFolder.getNameEditor(folder).setSelected(false);
        return super.filter(src, start, end, dst, dstart, dend);
    }
}
