/*
 * A folder screen part that shows when the setting is enabled and external storage is mounted,
 * which is the reverse of FolderClosePart's condition. It centres the arrow bitmap under the
 * folder icon and places it just above the part's top. getBaseY returns the baseY value kept by
 * FolderScreenPart.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.folder.FolderScreenPart;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

class FolderOpenPart extends FolderScreenPart {
    private int offsetX;
    private int offsetY;

    public FolderOpenPart(Launcher launcher, UserFolder folder, Bitmap folderBitmap, Bitmap dimmedBitmap, int top, int width, int height) {
        super(launcher, folder, folderBitmap, dimmedBitmap, top, width, height);
        Bitmap arrowBitmap = folder.getArrowBitmap();
        // With an icon left of 100, a folder width of 80 and an arrow width of 20, the arrow's
        // left is 100 + 40 - 10 = 130.
        this.offsetX = folder.getIconLocation()[0] + folder.getFolderWidth() / 2 - arrowBitmap.getWidth() / 2;
        // The arrow sits just above the part's top.
        this.offsetY = top - arrowBitmap.getHeight();
    }

    @Override
    protected boolean shouldShow() {
        return settings.isEnabled() && StorageUtils.isExternalStorageMounted();
    }

    @Override
    protected int getOffsetX() {
        return offsetX;
    }

    @Override
    protected int getOffsetY() {
        return offsetY;
    }

    @Override
    protected int getBaseY() {
        return baseY;
    }
}
