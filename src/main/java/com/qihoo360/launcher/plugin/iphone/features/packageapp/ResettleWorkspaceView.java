/*
 * Asks in a padded text view whether to put the home screens back to their default layout. The
 * nested controller does the reset when restore is called. The view builds its controller at
 * construction from the same context, and callers reach it through the static getController.
 * restore empties the favorites table and refills it from the default shortcut values inside one
 * transaction, then announces the change and shows a toast for success or failure.
 */
package com.qihoo360.launcher.plugin.iphone.features.packageapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;

import java.util.Map;

import unnamed.ItemDeleter;
import unnamed.ShortcutHelper;
import unnamed.ToastUtils;

/**
 * The question whether to put the home screens back to their first layout; its controller does
 * it.
 */
public class ResettleWorkspaceView extends TextView {

    private final Controller controller;

    public ResettleWorkspaceView(Context context) {
        super(context);
        // Converts 16 density-independent pixels to pixels, dropping any fraction; at density 2.0
        // this is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(R.string.packageapp_restore_confirm_msg);
        controller = new Controller(context);
    }

    public static Controller getController(ResettleWorkspaceView view) {
        return view.controller;
    }

    /**
     * Replaces every saved item with the default items; the launcher reloads when it hears of it.
     */
    public static class Controller {
        private final Context context;

        Controller(Context context) {
            this.context = context;
        }

        public void restore() {
            try {
                SQLiteDatabase db = ((LauncherApplication) context.getApplicationContext()).getModel()
                        .getDatabase().getWritableDatabase();
                // The delete and all inserts share one transaction, so a failure partway rolls
                // back and the old rows stay.
                db.beginTransaction();
                try {
                    db.delete("favorites", null, null);
                    for (Map.Entry<Intent, ContentValues> entry : ShortcutHelper.loadShortcutValues(context).entrySet()) {
                        ItemDeleter.insertItem(context, db, entry.getValue(), false);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction runs even when an insert throws, and without
                    // setTransactionSuccessful it rolls back.
                    db.endTransaction();
                }
                // The change is announced only after the transaction has ended, so listeners read
                // the committed rows.
                ItemDeleter.notifyItemsChanged(context);
                ToastUtils.showToast(context, R.string.packageapp_restore_success);
            } catch (RuntimeException e) {
                Log.e("Launcher.Resettle", "Cannot restore the layout", e);
                ToastUtils.showToast(context, R.string.packageapp_restore_fail);
            }
        }
    }
}
