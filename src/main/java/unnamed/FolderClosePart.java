/*
 * A folder screen part that shows when the setting is off or external storage is not mounted,
 * which is the reverse of FolderOpenPart's condition. It centres the arrow bitmap under the folder
 * icon and rests it on the part's bottom edge. It hands these offsets to FolderScreenPart through
 * the getters.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.screens.folder.FolderScreenPart;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

class FolderClosePart extends FolderScreenPart {
    private int offsetX;
    private int arrowTop;
    private int offsetY;

    FolderClosePart(Launcher launcher, UserFolder folder, Bitmap folderBitmap,
                    Bitmap dimmedBitmap, int top, int width, int height) {
        super(launcher, folder, folderBitmap, dimmedBitmap, top, width, height);
        Bitmap arrowBitmap = folder.getArrowBitmap();
        // Centres the arrow under the icon. For example, an icon left of 100, a folder width of 80
        // and an arrow width of 20 give 100 + 40 - 10 = 130.
        this.offsetX = folder.getIconLocation()[0] + folder.getFolderWidth() / 2 - arrowBitmap.getWidth() / 2;
        // The arrow sits on the part's bottom edge. For example, height 300 and arrow height 20
        // give 280.
        arrowTop = height - arrowBitmap.getHeight();
        // The vertical offset is the full part height, which lies below the arrow's top.
        this.offsetY = height;
    }

    @Override
    protected boolean shouldShow() {
        return !(settings.isEnabled() && StorageUtils.isExternalStorageMounted());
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
        return arrowTop;
    }

    @Override
    protected void prepare() {
        super.prepare();
    }
}
