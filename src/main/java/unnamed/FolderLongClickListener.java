/*
 * Starts dragging the long-pressed view inside the folder; the folder's result tells Android
 * whether the long press was consumed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderLongClickListener implements View.OnLongClickListener {
    final UserFolder folder;

    public FolderLongClickListener(UserFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onLongClick(View v) {
        return folder.startDrag(v);
    }
}
