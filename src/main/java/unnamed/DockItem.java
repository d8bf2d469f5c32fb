package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An item of the workspace, the dock or a folder (shortcut, folder, app widget, plug-in widget):
 * the columns every item shares, its id, and what the screens ask of it before they move, group or
 * delete it.
 */
public abstract class DockItem extends BaseItemInfo {
    private static long lastId = 0L;

    /**
     * Second sort key of folder ordering (see fillSortKey).
     */
    public long sortValue;
    /**
     * Widest span the item may take, in cells.
     */
    public long defaultWidth = 1;

    private long lastUseTime;
    private int useCount;

    public DockItem(int itemType) {
        super(itemType);
    }

    public final long getId() {
        return id;
    }

    /**
     * Gives an item that was never saved an id above every id seen so far.
     */
    public final void generateId() {
        synchronized (DockItem.class) {
            id = ++lastId;
        }
    }

    static void noteId(long id) {
        synchronized (DockItem.class) {
            if (id > lastId) {
                lastId = id;
            }
        }
    }

    /**
     * The time of the item's last launch (0 if never), kept in its row.
     */
    public final long getLastUseTime() {
        return lastUseTime;
    }

    /**
     * How often the item was launched, kept in its row.
     */
    public final int getUseCount() {
        return useCount;
    }

    /**
     * Counts one launch of the item, now; the model saves it with the item.
     */
    public final void countUse() {
        useCount++;
        lastUseTime = System.currentTimeMillis();
    }

    @Override
    protected void fillValues(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("useCount", useCount);
        values.put("lastUseTime", lastUseTime);
    }

    @Override
    protected void readFromCursor(Cursor cursor, CursorColumns columns) {
        id = cursor.getLong(columns.idIndex);
        noteId(id);
        container = cursor.getLong(columns.containerIndex);
        screen = cursor.getInt(columns.screenIndex);
        cellX = cursor.getInt(columns.cellXIndex);
        cellY = cursor.getInt(columns.cellYIndex);
        spanX = cursor.getInt(columns.spanXIndex);
        spanY = cursor.getInt(columns.spanYIndex);
        useCount = cursor.getInt(columns.useCountIndex);
        lastUseTime = cursor.getLong(columns.lastUseTimeIndex);
    }

    /**
     * Writes the bitmap as PNG bytes; a null bitmap writes nothing.
     */
    protected static void writeBitmap(ContentValues values, String key, Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(key, out.toByteArray());
        }
    }

    /**
     * The rank (the default item's app category), which every kind of item keeps.
     */
    protected void writeExtraValues(ContentValues values) {
        values.put("rank", rank);
    }

    protected void readExtraValues(Cursor cursor, CursorColumns columns) {
        rank = cursor.getInt(columns.rankIndex);
    }

    /**
     * Whether the screen may move the item when it rearranges a grid.
     */
    public abstract boolean isMovable();

    /**
     * Whether a folder accepts the item.
     */
    public abstract boolean isShortcutItem();

    /**
     * Whether the item may be placed on a free cell by itself.
     */
    public abstract boolean isPlaceable();

    /**
     * Whether the item accepts the dragged object (a folder taking a shortcut).
     */
    public abstract boolean canAddItem(Object item);

    public abstract boolean isFolderOpened();

    /**
     * Whether the delete zone may remove the item.
     */
    public abstract boolean isDeletable();

    /**
     * Fills the bounds that order the item among others (FolderInfo sorts by them).
     */
    public abstract void fillSortKey(ItemBounds sortKey);
}
