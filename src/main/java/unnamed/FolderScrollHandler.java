/*
 * Scrolls a folder's grid on request, at most once per 1200 ms. Message 0 moves the selection up
 * by one row, and message 1 moves it relative to the last visible position. Each scroll hides the
 * folder content and schedules message 2, which re-arms the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderScrollHandler extends Handler {

    /**
     * False while a scroll is cooling down; message 2 sets it back to true.
     */
    boolean ready = true;
    final UserFolder folder;

    public FolderScrollHandler(UserFolder userFolder) {
        folder = userFolder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (ready) {
            ready = false;
            // Drops queued copies of the same request, so a burst of messages yields one scroll.
            removeMessages(msg.what);
            if (msg.what == 0) {
                int line = UserFolder.getContentGrid(folder).getFirstVisiblePosition()
                        - UserFolder.getColumnCount(folder) * 1;
                UserFolder.getContentGrid(folder).setSelection(line);
                UserFolder.setContentVisibility(folder, false);
            } else if (msg.what == 1) {
                // For example, last visible 23 with 4 columns and 5 lines gives 23 - 4 * 3 = 11 as
                // the new selection.
                int line = UserFolder.getContentGrid(folder).getLastVisiblePosition()
                        - UserFolder.getColumnCount(folder) * (UserFolder.getLineCount(folder) - 2);
                UserFolder.getContentGrid(folder).setSelection(line);
                UserFolder.setContentVisibility(folder, false);
            }
            sendEmptyMessageDelayed(2, 1200L);
        }
        if (msg.what == 2) {
            ready = true;
        }
    }
}
