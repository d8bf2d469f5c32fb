package unnamed;

import java.util.ArrayList;

/**
 * The screen side of the model (the Launcher, through LauncherModel.setCallbacks): what the model's
 * tasks hand their results to, on the main thread.
 */
public interface ShortcutTarget {
    /**
     * A new shortcut or app item to show; an unplaced one (screen -1) needs a free cell.
     */
    void bindShortcutAdded(DesktopShortcutInfo info);

    /**
     * The items of these apps are gone.
     */
    void bindAppsRemoved(ArrayList<DesktopShortcutInfo> apps);

    /**
     * The icon or title of this app changed.
     */
    void bindAppUpdated(DesktopShortcutInfo info);

    /**
     * The package was installed.
     */
    void bindPackageAdded(String packageName);

    /**
     * The package was replaced or changed.
     */
    void bindPackageUpdated(String packageName);

    /**
     * The package was removed (its plug-in widgets go with it).
     */
    void bindPackageRemoved(String packageName);

    /**
     * The model's items changed; the screens redraw them.
     */
    void refresh();
}
