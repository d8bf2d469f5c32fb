package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.widget.AdWidgetView;
import com.qihoo360.launcher.plugin.iphone.widget.WidgetView;

import java.io.Serializable;

/**
 * The launcher's widgets: adds the panel's widgets and the system app widgets (picked, bound and
 * configured through the system) to the screens, creates the views of stored widgets, finds and
 * removes them.
 */
public class WidgetManager {
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPWIDGET = 6;
    static final int REQUEST_BIND_APPWIDGET = 7;
    /** The code WidgetSubPanelItem starts OnlineWidget with. */
    static final int REQUEST_ONLINE_WIDGET = 9;

    private final Launcher launcher;
    private final AppWidgetManager appWidgetManager;
    private int pendingAppWidgetId = -1;

    public WidgetManager(Launcher launcher) {
        this.launcher = launcher;
        this.appWidgetManager = AppWidgetManager.getInstance(launcher);
    }

    /**
     * Adds a panel widget at the first cell that fits it, on the current screen or the nearest.
     */
    public void addWidget(WidgetItem item) {
        WidgetProvider provider = item.getProvider();
        Workspace workspace = launcher.getWorkspace();
        int[] cell = workspace.findVacantCellNearScreen(workspace.getCurrentScreen(),
                provider.getDefaultWidth(), provider.getDefaultHeight());
        if (cell == null) {
            ToastUtils.showToast(launcher, R.string.out_of_space);
            return;
        }
        addWidget(item, null, cell[2], cell[0], cell[1]);
    }

    /**
     * Adds a panel widget dropped on a cell of the current screen.
     */
    public void addWidget(WidgetItem item, Serializable payload, int cellX, int cellY) {
        addWidget(item, payload, launcher.getWorkspace().getCurrentScreen(), cellX, cellY);
    }

    private void addWidget(WidgetItem item, Serializable payload, int screen, int cellX, int cellY) {
        WidgetProvider provider = item.getProvider();
        Intent intent = provider instanceof PluginWidgetProvider ? ((PluginWidgetProvider) provider).getIntent() : null;
        LauncherWidgetInfo info = new LauncherWidgetInfo(provider.widgetType, payload, intent);
        info.spanX = provider.getDefaultWidth();
        info.spanY = provider.getDefaultHeight();
        ItemDeleter.addItem(launcher, info, -100L, screen, cellX, cellY, false);
        View view = bindWidget(info);
        if (view == null) {
            ItemDeleter.deleteItem(launcher, info);
            return;
        }
        launcher.getWorkspace().addViewToScreen(view, screen, cellX, cellY, info.spanX, info.spanY, false);
        info.widgetView.onAdded(true);
    }

    /**
     * Puts a widget taken out of a folder back on a screen, at the position its info holds.
     */
    public void addWidget(LauncherWidgetInfo info, WidgetView view) {
        launcher.getWorkspace().addViewToScreen(view, info.screen, info.cellX, info.cellY, info.spanX,
                info.spanY, false);
    }

    /**
     * Creates the view of a stored widget: the provider's view of a launcher widget, or the host
     * view of a system app widget. Null when its provider is gone.
     */
    public View bindWidget(DockItem item) {
        if (item instanceof AppWidgetInfo) {
            AppWidgetInfo info = (AppWidgetInfo) item;
            AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(info.getAppWidgetId());
            if (provider == null) {
                return null;
            }
            info.hostView = launcher.widgetHost.createView(launcher, info.getAppWidgetId(), provider);
            info.hostView.setTag(info);
            return info.hostView;
        }
        LauncherWidgetInfo info = (LauncherWidgetInfo) item;
        WidgetProvider provider = WidgetProvider.create(launcher, info.getWidgetType(), info.launchIntent);
        WidgetView view = provider != null ? provider.createView(launcher) : null;
        if (view == null) {
            return null;
        }
        // The payload names the widget to the folder chooser; it defaults to the item's id.
        if (info.payload == null) {
            info.payload = Long.valueOf(info.id);
        }
        view.setTag(info);
        info.widgetView = view;
        view.init(info);
        launcher.widgets.add(view);
        return view;
    }

    /**
     * The widget on the screens whose payload equals the given one, or null.
     */
    public LauncherWidgetInfo findWidget(Serializable payload) {
        for (WidgetView view : launcher.widgets) {
            LauncherWidgetInfo info = view.getInfo();
            if (info != null && payload != null && payload.equals(info.payload)) {
                return info;
            }
        }
        return null;
    }

    public void removeWidget(LauncherWidgetInfo info) {
        launcher.model.removeItem(info);
        WidgetView view = info.widgetView;
        if (view != null) {
            launcher.widgets.remove(view);
            view.onRemoved(true);
            view.onDestroy();
        }
    }

    public void removeAppWidget(AppWidgetInfo info) {
        launcher.model.removeItem(info);
        launcher.widgetHost.deleteAppWidgetId(info.getAppWidgetId());
    }

    /**
     * Opens the system's widget picker for a newly allocated app widget id.
     */
    public void showSystemWidgets() {
        pendingAppWidgetId = launcher.widgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId);
        launcher.startActivityForResultSafely(pick, REQUEST_PICK_APPWIDGET);
    }

    /**
     * Follows the picked widget through binding and its configuration screen, then adds it. A
     * cancelled step frees the id. Returns false for other request codes.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ONLINE_WIDGET) {
            // A widget chosen in the server's list (OnlineWidget) is offered for download here.
            if (resultCode == Activity.RESULT_OK && data != null) {
                AdWidgetView.downloadWidget(launcher, data.getStringExtra("packageName"));
            }
            return true;
        }
        if (requestCode != REQUEST_PICK_APPWIDGET && requestCode != REQUEST_BIND_APPWIDGET
                && requestCode != REQUEST_CREATE_APPWIDGET) {
            return false;
        }
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                pendingAppWidgetId) : pendingAppWidgetId;
        if (resultCode != Activity.RESULT_OK) {
            if (appWidgetId != -1) {
                launcher.widgetHost.deleteAppWidgetId(appWidgetId);
            }
            return true;
        }
        if (requestCode == REQUEST_CREATE_APPWIDGET) {
            addAppWidget(appWidgetId);
            return true;
        }
        AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
        ComponentName component = data != null
                ? (ComponentName) data.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER) : null;
        if (provider == null && component != null) {
            // Picked but not bound yet: bind it, asking the user where the system wants that.
            if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, component)) {
                Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, component);
                launcher.startActivityForResultSafely(bind, REQUEST_BIND_APPWIDGET);
                return true;
            }
            provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
        }
        if (provider != null && provider.configure != null) {
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(provider.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            launcher.startActivityForResultSafely(configure, REQUEST_CREATE_APPWIDGET);
        } else {
            addAppWidget(appWidgetId);
        }
        return true;
    }

    /**
     * Adds a bound app widget at the first cell that fits its minimum size, on the current screen
     * or the nearest.
     */
    private void addAppWidget(int appWidgetId) {
        AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
        Workspace workspace = launcher.getWorkspace();
        CellLayout layout = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        AppWidgetInfo info = new AppWidgetInfo(appWidgetId);
        if (provider != null && layout != null) {
            info.spanX = spanFor(provider.minWidth, layout.getCellWidth());
            info.spanY = spanFor(provider.minHeight, layout.getCellHeight());
        }
        int[] cell = provider == null ? null : workspace.findVacantCellNearScreen(
                workspace.getCurrentScreen(), info.spanX, info.spanY);
        if (cell == null) {
            launcher.widgetHost.deleteAppWidgetId(appWidgetId);
            if (provider != null) {
                ToastUtils.showToast(launcher, R.string.out_of_space);
            }
            return;
        }
        ItemDeleter.addItem(launcher, info, -100L, cell[2], cell[0], cell[1], false);
        AppWidgetHostView view = (AppWidgetHostView) bindWidget(info);
        workspace.addViewToScreen(view, cell[2], cell[0], cell[1], info.spanX, info.spanY, false);
    }

    /**
     * The cells a widget of the given minimum size takes: at least one, at most four.
     */
    static int spanFor(int minSize, int cellSize) {
        if (cellSize <= 0) {
            return 1;
        }
        return Math.max(1, Math.min(4, (minSize + cellSize - 1) / cellSize));
    }
}
