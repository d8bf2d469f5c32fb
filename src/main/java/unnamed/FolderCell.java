/*
 * Pairs a FolderInfo with shortcuts meant to go inside it. placeAt puts a count badge on the
 * folder's icon, and attachTo adds each shortcut's model into the folder.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.plugin.iphone.apps.components.IconView;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.util.ArrayList;

class FolderCell extends BaseCell<FolderInfo> {
    /**
     * The shortcuts collected for this folder; their count is the badge number.
     */
    ArrayList<DesktopShortcutInfo> items = new ArrayList<DesktopShortcutInfo>();
    
    /**
     * Copies the folder's own screen and cell into the cell fields.
     */
    public static FolderCell fromInfo(FolderInfo folder) {
        FolderCell cell = new FolderCell();
        cell.info = folder;
        cell.cellX = folder.cellX;
        cell.cellY = folder.cellY;
        cell.screen = folder.screen;
        return cell;
    }

    @Override
    void placeAt(Workspace data, View box, int screen, int[] xy) {
        super.placeAt(data, box, screen, xy);
        // A badge is set only when items is non-empty, and then box must be an IconView.
        if (items.size() > 0) {
            ((IconView) box).setBadgeCount(items.size());
        }
    }

    @Override
    void attachTo(Workspace dropTarget, View box) {
        super.attachTo(dropTarget, box);
        // The folder receives the items in list order after its view has been added.
        for (DesktopShortcutInfo i : items) {
            info.addItem(i.getModel());
        }
    }
}
