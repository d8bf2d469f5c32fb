/*
 * Resolves the column positions of the launcher's item table from a cursor's projection, once per
 * cursor. Rows are then read through these index fields, so loading many rows needs no name
 * lookups. The indexes are only valid for cursors whose projection has the same column order as
 * the one passed in.
 */
package unnamed;

import android.database.Cursor;

/**
 * Column indexes of an item cursor, looked up once per query so that every row is read by index.
 */
public class CursorColumns {
    public final int idIndex;
    public final int itemTypeIndex;
    public final int containerIndex;
    public final int screenIndex;
    public final int cellXIndex;
    public final int cellYIndex;
    public final int spanXIndex;
    public final int spanYIndex;
    public final int rankIndex;
    public final int titleIndex;
    public final int intentIndex;
    public final int iconTypeIndex;
    public final int iconIndex;
    public final int iconPackageIndex;
    public final int iconResourceIndex;
    public final int customTitleIndex;
    public final int customIconIndex;
    public final int customIconHasBgIndex;
    public final int systemIndex;
    public final int storageIndex;
    public final int lastUpdateTimeIndex;
    public final int appWidgetIdIndex;
    public final int useCountIndex;
    public final int lastUseTimeIndex;

    /**
     * Every column lookup uses getColumnIndexOrThrow, which throws IllegalArgumentException when a
     * name is absent. A query whose projection lacks any of these 24 columns therefore fails here,
     * before any row is read, rather than returning -1 and failing later in a getter.
     */
    public CursorColumns(Cursor c) {
        idIndex = c.getColumnIndexOrThrow("_id");
        itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        containerIndex = c.getColumnIndexOrThrow("container");
        screenIndex = c.getColumnIndexOrThrow("screen");
        cellXIndex = c.getColumnIndexOrThrow("cellX");
        cellYIndex = c.getColumnIndexOrThrow("cellY");
        spanXIndex = c.getColumnIndexOrThrow("spanX");
        spanYIndex = c.getColumnIndexOrThrow("spanY");
        rankIndex = c.getColumnIndexOrThrow("rank");
        titleIndex = c.getColumnIndexOrThrow("title");
        intentIndex = c.getColumnIndexOrThrow("intent");
        iconTypeIndex = c.getColumnIndexOrThrow("iconType");
        iconIndex = c.getColumnIndexOrThrow("icon");
        iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
        iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
        customTitleIndex = c.getColumnIndexOrThrow("customTitle");
        customIconIndex = c.getColumnIndexOrThrow("customIcon");
        customIconHasBgIndex = c.getColumnIndexOrThrow("customIconHasBg");
        systemIndex = c.getColumnIndexOrThrow("system");
        storageIndex = c.getColumnIndexOrThrow("storage");
        // This is the one name here in underscore style besides _id, so a rename in the table
        // schema must be matched here exactly.
        lastUpdateTimeIndex = c.getColumnIndexOrThrow("last_update_time");
        appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
        useCountIndex = c.getColumnIndexOrThrow("useCount");
        lastUseTimeIndex = c.getColumnIndexOrThrow("lastUseTime");
    }
}
