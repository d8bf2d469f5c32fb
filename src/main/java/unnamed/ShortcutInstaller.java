/*
 * Places a shortcut from an install-shortcut intent on the first desktop screen with a free cell,
 * trying the current screen before the others, stores it in the launcher model and posts a task to
 * bind it into the launcher. tryInstallAt returns true once it has handled a screen with a vacant
 * cell, whether it added the shortcut or refused a duplicate, and that ends the search. Each full
 * screen it reaches shows its own out-of-space toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.LauncherApplication;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;

@Deprecated
public class ShortcutInstaller {
    /**
     * Static scratch buffer shared by all calls; findVacantCell fills it with x and y, which are
     * read right after each lookup.
     */
    private static int[] cellCoords = new int[2];
    
    @Deprecated
    public static void installShortcut(Context context, Intent data, WorkQueue queue, ShortcutTarget provider, ShortcutTarget target) {
        int currentScreen = Launcher.getCurrentScreen();
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent != null) {
            int screenOffset = Workspace.getScreenIndexOffset();
            // Try the current screen first, then every other screen in order
            if (tryInstallAt(context, data, currentScreen, screenOffset, queue, provider, target) == false) {
                // Nine screens are scanned from the offset upward; e.g. offset 1 and current
                // screen 3 tries 3 first, then 1, 2, 4 and so on up to 9.
                for (int delta = 0; delta < 9; ++delta) {
                    int screen = screenOffset + delta;
                    if (screen == currentScreen) {
                        continue;
                    }
                    
                    if (tryInstallAt(context, data, screen, screenOffset, queue, provider, target)) {
                        break;
                    }
                }
            }
        }
    }
    
    @Deprecated
    private static boolean tryInstallAt(Context context, Intent data, int screen, int screenOffset,
            WorkQueue queue, ShortcutTarget current, ShortcutTarget target) {
        boolean added = false;

        String title = StringUtils.normalize(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // cellPosition is the zero-based screen index; only 0 to 8 are accepted, so an
        // out-of-range current screen returns false and the loop takes over.
        int cellPosition = screen - screenOffset;
        if (cellPosition >= 0 && cellPosition < 9) {
            if (CellLayout.findVacantCell(context, cellCoords, cellPosition)) {
                CellInfo cellInfo = new CellInfo();
                cellInfo.x = cellCoords[0];
                cellInfo.y = cellCoords[1];
                cellInfo.screen = screen;
                
                Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                // A shortcut intent with no action is given ACTION_VIEW before the duplicate check
                // and before it is stored.
                if (intent.getAction() == null) {
                    intent.setAction(Intent.ACTION_VIEW);
                }
                
                // The extra defaults to true, meaning duplicates are allowed and no lookup is
                // made; only an explicit false runs shortcutExists.
                boolean duplicate = data.getBooleanExtra("duplicate", true);
                if (duplicate || ItemDeleter.shortcutExists(context, title, intent) == false) {
                    LauncherApplication app = (LauncherApplication) context.getApplicationContext();
                    DesktopShortcutInfo info = app.getModel().addShortcut(context, data, cellInfo, false, true, true);
                    // The task binds the new item only if target and current are the same non-null
                    // object when it runs.
                    queue.post(new ShortcutInstallTask(target, current, info));
                    
                    CharSequence msg = context.getString(R.string.shortcut_installed, title);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    CharSequence msg = context.getString(R.string.shortcut_duplicate, title);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                // Set for both the added and the refused-duplicate case, so either one stops the
                // screen search.
                added = true;
            } else {
                CharSequence msg = context.getString(R.string.out_of_space);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }

        return added;
    }
}
