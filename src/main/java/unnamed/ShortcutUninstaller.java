/*
 * Removes desktop shortcuts named by an uninstall-shortcut intent: rows with the same title are
 * queried, each stored intent URI is parsed and compared with the requested intent, and matching
 * rows are deleted by id. After at least one deletion, change listeners are notified and a single
 * toast is shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.R;

import java.net.URISyntaxException;

@Deprecated
public class ShortcutUninstaller {
    @Deprecated
    public static void uninstallShortcut(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String title = StringUtils.normalize(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // With the default of true every matching row is deleted; false stops after the first
        // match.
        boolean duplicate = data.getBooleanExtra("duplicate", true);
        
        if (intent != null && title != null) {
            final Cursor cursor = ItemDeleter.query(context, LauncherUris.getContentUri(true), new String[] { "_id", "intent" },
                    "title=?", new String[]{ title }, null);
            
            final int intentIndex = cursor.getColumnIndexOrThrow("intent");
            final int idIndex = cursor.getColumnIndexOrThrow("_id");
            boolean removed = false;
            
            try {
                while (cursor.moveToNext()) {
                    try {
                        // filterEquals compares the filter parts such as action, data, type,
                        // component and categories, ignoring extras; rows whose stored URI fails
                        // to parse are skipped by the empty catch.
                        if (intent.filterEquals(Intent.parseUri(cursor.getString(intentIndex), 0))) {
                            long id = cursor.getLong(idIndex);
                            ItemDeleter.deleteItem(context, id);
                            
                            removed = true;
                            if (!duplicate) {
                                break;
                            }
                        }
                    } catch (URISyntaxException e) {
                    }
                }
            } finally {
                // The cursor is closed in finally even if a deletion throws partway through the
                // rows.
                cursor.close();
            }
            
            if (removed) {
                ItemDeleter.notifyItemsChanged(context);
                CharSequence message = context.getString(R.string.shortcut_uninstalled, title);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
