package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A widget of the screens that a folder may take, as the app chooser lists it: its label, its
 * preview icon and the payload that names it.
 */
public class WidgetItemInfo extends DesktopShortcutInfo {
    public Drawable previewIcon;
    public Serializable widgetData;

    WidgetItemInfo(LauncherWidgetInfo widget, IconCache iconCache) {
        super(widget.launchIntent, 5);
        ItemModel model = widget.getModel();
        title = model != null ? String.valueOf(model.getTitle()) : null;
        previewIcon = model != null ? model.loadIcon(iconCache) : null;
        widgetData = widget.payload;
    }

    /**
     * The widgets on the screens that a folder accepts.
     */
    public static List<WidgetItemInfo> loadAll(Context context) {
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        IconCache iconCache = IconCache.getInstance(context);
        List<WidgetItemInfo> list = new ArrayList<WidgetItemInfo>();
        for (DockItem item : app.getModel().getWorkspaceItems()) {
            if (item instanceof LauncherWidgetInfo && item.isShortcutItem()) {
                list.add(new WidgetItemInfo((LauncherWidgetInfo) item, iconCache));
            }
        }
        return list;
    }
}
