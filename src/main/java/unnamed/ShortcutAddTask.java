/*
 * Writes a shortcut that has to take over a fixed slot; LauncherModel.addShortcut hands it to
 * TaskExecutor. It scans the rows from ItemDeleter.queryItems(context, 1) for one in the host
 * package whose intent uses the custom shortcut action with this customType. On a match it deletes
 * that row and adds the new item in the same container, screen and cell. Without one, the item
 * goes to cellInfo's screen and cell in container -100.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.net.URISyntaxException;

class ShortcutAddTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final String customType;
    final DesktopShortcutInfo item;
    final boolean animate;
    final CellInfo cellInfo;

    ShortcutAddTask(LauncherModel model, Context context, String customType,
            DesktopShortcutInfo item, boolean animate, CellInfo cellInfo) {
        this.model = model;
        this.context = context;
        this.customType = customType;
        this.item = item;
        this.animate = animate;
        this.cellInfo = cellInfo;
    }

    @Override
    public void run() {
        // -1 marks that no matching row was found; the check further down relies on it.
        long itemId = -1L;
        int cellX = 0;
        int cellY = 0;
        int screen = 0;
        int container = 0;

        final Cursor cursor = ItemDeleter.queryItems(context, 1);

        if (cursor != null) {
            try {
                final String thisPackage = "com.qihoo360.launcher.plugin.iphone";

                while (cursor.moveToNext()) {
                    // Columns as read here: 0 id, 1 package, 2 intent URI, 3 screen, 4 container,
                    // 5 cellX, 6 cellY.
                    String installedPackage = cursor.getString(1);

                    if (!thisPackage.equals(installedPackage)) {
                        continue;
                    }

                    String intentString = cursor.getString(2);
                    Intent intent = null;
                    try {
                        // Rows whose intent string does not parse are skipped.
                        intent = Intent.parseUri(intentString, 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }

                    if (intent != null && "net.qihoo.launcher.custom_shortcut_action".equals(intent.getAction())
                            && this.customType.equals(intent.getType())) {
                        itemId = cursor.getLong(0);
                        // The stored screen is shifted by Workspace.getScreenIndexOffset before
                        // the item is re-added.
                        screen = cursor.getInt(3) + Workspace.getScreenIndexOffset();
                        container = cursor.getInt(4);
                        cellX = cursor.getInt(5);
                        cellY = cursor.getInt(6);
                        break;
                    }

                }
            } finally {
                // The cursor is closed in finally, even when the scan throws.
                cursor.close();
            }
        }


        if (itemId >= 0L) {
            // We need to remove it firstly
            ItemDeleter.deleteItem(context, itemId);
            ItemDeleter.addItem(context, this.item, container, screen, cellX, cellY, this.animate);
        } else {
            ItemDeleter.addItem(context, this.item,
                    -100L, this.cellInfo.screen, this.cellInfo.x, this.cellInfo.y, this.animate);
        }

    }

}
