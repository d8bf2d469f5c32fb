/*
 * Keeps the model's shortcut list and builds DesktopShortcutInfo objects from ContentValues rows.
 * With save set, each built row is also inserted through the model, which assigns its id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * The shortcuts of the model (items of type 1), among them the defaults of R.xml.shortcuts.
 */
public class AllAppsStore {
    final LauncherModel model;

    public final ArrayList<DesktopShortcutInfo> apps = new ArrayList<DesktopShortcutInfo>();

    public AllAppsStore(LauncherModel model, LauncherApplication application) {
        this.model = model;
    }

    /**
     * Builds the shortcut of a default row (ShortcutHelper); with save set the row is also stored,
     * unplaced.
     */
    public DesktopShortcutInfo createApp(Context context, ContentValues values, boolean save) {
        Intent intent = null;
        try {
            // A malformed URI is swallowed and leaves the intent null.
            intent = Intent.parseUri(values.getAsString("intent"), 0);
        } catch (URISyntaxException e) {
        }
        Integer itemType = values.getAsInteger("itemType");
        // Rows without itemType are treated as type 1.
        DesktopShortcutInfo info = new DesktopShortcutInfo(intent, itemType != null ? itemType : 1);
        info.title = values.getAsString("title");
        String iconPackage = values.getAsString("iconPackage");
        String iconResource = values.getAsString("iconResource");
        // An icon resource is kept only when both the package and the resource name are present.
        if (iconPackage != null && iconResource != null) {
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = iconPackage;
            info.iconResource.resourceName = iconResource;
            info.icon = IconCache.getInstance(context).getIcon(info.iconResource);
        }
        Long container = values.getAsLong("container");
        // Without a container value, the info keeps the container it was created with.
        if (container != null) {
            info.container = container;
        }
        info.resolveComponent();
        if (save) {
            // The row's database id comes from the insert; when save is false, the id is left
            // unchanged.
            info.id = model.insertIntoDatabase(values);
        }
        return info;
    }
}
