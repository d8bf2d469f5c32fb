/*
 * Commits the folder title being edited as soon as a touch goes down. It returns false, so the
 * touch still reaches the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderTouchListener implements View.OnTouchListener {

    final UserFolder folder;

    public FolderTouchListener(UserFolder userFolder) {
        folder = userFolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (UserFolder.isNameEditing(folder) && event.getAction() == MotionEvent.ACTION_DOWN) {
            UserFolder.commitTitle(folder);
        }
        return false;
    }
}
