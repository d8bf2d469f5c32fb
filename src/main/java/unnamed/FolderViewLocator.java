/*
 * Finds the grid cell view under a point. It turns the coordinates into a position through the
 * folder's drag listener and returns the child at that position.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderViewLocator implements ViewLocator {
    final UserFolder folder;

    public FolderViewLocator(UserFolder userFolder) {
        folder = userFolder;
    }

    @Override
    public View findViewAt(int x, int y) {
        int position = folder.dragListener.findPositionAt(x, y);
        return folder.dragListener.getChildAtPosition(position);
    }
}
