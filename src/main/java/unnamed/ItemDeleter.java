package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

import java.util.Map;

/**
 * The item database: one table of items (shortcuts, folders, widgets) with their container
 * (-100 desktop, -101 dock, or a folder id), screen and cell. The model holds the one instance;
 * the static methods reach it through the application. A desktop item's stored screen does not
 * count the workspace's functional screens (Workspace.getScreenIndexOffset()).
 */
public class ItemDeleter extends SQLiteOpenHelper {
    static final String TABLE = "favorites";

    private final Context context;

    public ItemDeleter(Context context) {
        super(context, "launcher.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "intent TEXT," +
                "container INTEGER," +
                "screen INTEGER," +
                "cellX INTEGER," +
                "cellY INTEGER," +
                "spanX INTEGER," +
                "spanY INTEGER," +
                "itemType INTEGER," +
                "rank INTEGER NOT NULL DEFAULT -1," +
                "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                "iconType INTEGER," +
                "iconPackage TEXT," +
                "iconResource TEXT," +
                "icon BLOB," +
                "titlePackage TEXT," +
                "titleResource TEXT," +
                "customTitle TEXT," +
                "customIcon BLOB," +
                "customIconHasBg INTEGER NOT NULL DEFAULT 0," +
                "system INTEGER NOT NULL DEFAULT 0," +
                "storage INTEGER NOT NULL DEFAULT 0," +
                "last_update_time INTEGER," +
                "useCount INTEGER NOT NULL DEFAULT 0," +
                "lastUseTime INTEGER NOT NULL DEFAULT 0" +
                ");");

        // The first start: the default items of R.xml.shortcuts.
        for (Map.Entry<Intent, ContentValues> entry : ShortcutHelper.loadShortcutValues(context).entrySet()) {
            insertItem(context, db, entry.getValue(), false);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static LauncherModel getModel(Context context) {
        return ((LauncherApplication) context.getApplicationContext()).getModel();
    }

    private static SQLiteDatabase getDb(Context context) {
        return getModel(context).getDatabase().getWritableDatabase();
    }

    private static int toStoredScreen(long container, int screen) {
        return container == -100L && screen >= 0 ? screen - Workspace.getScreenIndexOffset() : screen;
    }

    /**
     * Inserts a row; a null db means the model's database. Returns the new row id.
     */
    public static int insertItem(Context context, SQLiteDatabase db, ContentValues values, boolean notify) {
        if (db == null) {
            db = getDb(context);
        }
        int id = (int) db.insert(TABLE, null, values);
        if (notify) {
            notifyItemsChanged(context);
        }
        return id;
    }

    /**
     * Places the item at container, screen and cell and inserts it as a new row; a desktop or
     * dock item joins the model's workspace items.
     */
    public static void addItem(Context context, DockItem item, long container, int screen, int cellX, int cellY,
            boolean notify) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;

        ContentValues values = new ContentValues();
        item.saveToValues(values);
        values.put("screen", toStoredScreen(container, screen));
        item.id = insertItem(context, null, values, notify);
        DockItem.noteId(item.id);
        if (container < 0) {
            getModel(context).addWorkspaceItem(item);
        }
    }

    /**
     * Writes every column of the item's row.
     */
    public static void updateItem(Context context, DockItem item) {
        ContentValues values = new ContentValues();
        item.saveToValues(values);
        values.put("screen", toStoredScreen(item.container, item.screen));
        getDb(context).update(TABLE, values, "_id=?", new String[] { Long.toString(item.id) });
    }

    /**
     * Moves the item to container, screen and cell, in memory and in its row.
     */
    public static void moveItem(Context context, DockItem item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;

        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", toStoredScreen(container, screen));
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        getDb(context).update(TABLE, values, "_id=?", new String[] { Long.toString(item.id) });
    }

    /**
     * Saves the item as a child of the folder, at the place FolderInfo gave it (its cellX is its
     * order). An item that has no row yet gets one.
     */
    public static void addItemToFolder(Context context, DockItem item, long folderId) {
        if (item.id < 0) {
            addItem(context, item, folderId, 0, item.cellX, item.cellY, false);
        } else {
            moveItem(context, item, folderId, 0, item.cellX, item.cellY);
        }
    }

    public static void deleteItem(Context context, long id) {
        getDb(context).delete(TABLE, "_id=?", new String[] { Long.toString(id) });
    }

    /**
     * Deletes the item's row, and takes it out of the model.
     */
    public static void deleteItem(Context context, DockItem item) {
        deleteItem(context, item.id);
        getModel(context).removeItem(item);
    }

    /**
     * Deletes the folder and every item in it.
     */
    public static void deleteFolder(Context context, FolderInfo folder) {
        SQLiteDatabase db = getDb(context);
        db.delete(TABLE, "container=?", new String[] { Long.toString(folder.id) });
        db.delete(TABLE, "_id=?", new String[] { Long.toString(folder.id) });
        folder.clearItems();
        getModel(context).removeItem(folder);
    }

    /**
     * Deletes the desktop items of a screen, with the contents of its folders.
     */
    public static void deleteScreen(Context context, int screen) {
        SQLiteDatabase db = getDb(context);
        String[] args = { Integer.toString(toStoredScreen(-100L, screen)) };
        db.delete(TABLE, "container IN (SELECT _id FROM " + TABLE
                + " WHERE container=-100 AND screen=? AND itemType=2)", args);
        db.delete(TABLE, "container=-100 AND screen=?", args);
    }

    /**
     * Moves the desktop items of every screen from fromScreen on one screen up (to the right) or
     * down.
     */
    public static void shiftScreens(Context context, int fromScreen, boolean up) {
        getDb(context).execSQL("UPDATE " + TABLE + " SET screen=screen" + (up ? "+1" : "-1")
                + " WHERE container=-100 AND screen>=?",
                new Object[] { toStoredScreen(-100L, fromScreen) });
    }

    /**
     * Queries the table that the uri names (LauncherUris).
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return getDb(context).query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    /**
     * Rows of one item type: _id, the intent's package, intent, screen, container, cellX, cellY.
     */
    public static Cursor queryItems(Context context, int itemType) {
        return getDb(context).rawQuery("SELECT _id, iconPackage, intent, screen, container, cellX, cellY FROM "
                + TABLE + " WHERE itemType=?", new String[] { Integer.toString(itemType) });
    }

    /**
     * Whether a shortcut with this title and intent is saved.
     */
    public static boolean shortcutExists(Context context, String title, Intent intent) {
        Cursor c = getDb(context).query(TABLE, new String[] { "_id" }, "title=? AND intent=?",
                new String[] { title, intent.toUri(0) }, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Tells the observers of the items (LauncherSettingsObserver) that rows changed behind the
     * model.
     */
    public static void notifyItemsChanged(Context context) {
        context.getContentResolver().notifyChange(LauncherUris.getContentUri(false), null);
    }

    /**
     * Drops the icons saved with the items, so that they are loaded anew.
     */
    public static void clearCache(Context context) {
        ContentValues values = new ContentValues();
        values.putNull("icon");
        getDb(context).update(TABLE, values, "iconType<>1", null);
    }

    /**
     * Every row, in id order, for the loader.
     */
    static Cursor queryAll(Context context) {
        return getDb(context).query(TABLE, null, null, null, null, null, "_id");
    }

}
