package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;
import com.qihoo360.launcher.plugin.iphone.screens.CellLayout;
import com.qihoo360.launcher.plugin.iphone.screens.Workspace;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Launcher's folders: opens, closes, creates, removes and renames them, keeps the model's
 * list of folders on the screens up to date, and applies what the app chooser (AddUserExFolder)
 * returns, to the folder whose "+" cell started it or to a new folder.
 */
public class FolderManager {
    /** Request code of the app chooser. */
    public static final int REQUEST_CHOOSE_APPS = 12;

    private final Launcher launcher;

    /** The folder the chooser fills, or null when it makes a new folder. */
    FolderInfo chooserFolder;
    /** Cell {x, y} on the current screen for the new folder, or null for its first free cell. */
    private int[] chooserCell;

    public FolderManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public UserFolder getOpenFolder() {
        Workspace workspace = launcher.getWorkspace();
        return workspace != null ? workspace.getOpenFolder() : null;
    }

    /**
     * Opens the folder of info with the slide animation; another open folder is closed first, and
     * the folder already open stays as it is.
     */
    public void openFolder(FolderInfo info, int pageIndex) {
        UserFolder open = getOpenFolder();
        if (open != null) {
            if (open.getFolderInfo() == info) {
                return;
            }
            open.closeFolderAnimated(null);
        }
        if (info.getFolderIcon() == null) {
            return;
        }
        createFolderView(info, pageIndex).attachDragController();
    }

    private UserFolder createFolderView(FolderInfo info, int pageIndex) {
        UserFolder folder = (UserFolder) launcher.getLayoutInflater().inflate(R.layout.user_folder, null);
        folder.init(launcher, new NoOpItemListener(launcher), pageIndex);
        folder.setDragController(launcher.getDragController());
        folder.setFolderInfo(info);
        return folder;
    }

    /**
     * Closes the open folder: with its slide animation when animate is set, at once otherwise.
     */
    public void closeFolder(boolean animate) {
        UserFolder open = getOpenFolder();
        if (open != null) {
            if (animate) {
                open.closeFolder();
            } else {
                open.closeFolderAnimated(null);
            }
        }
    }

    /**
     * After items were taken out of the open folder: rebinds its grid and redraws its icon, and
     * closes it once it is empty.
     */
    public void refresh(boolean animate) {
        UserFolder open = getOpenFolder();
        if (open != null) {
            open.refreshAdapter();
            open.getFolderIcon().invalidate();
            if (!open.getFolderInfo().hasItems()) {
                closeFolder(animate);
            }
        }
    }

    /**
     * The folder, now on a screen or the dock, joins the model's workspace items.
     */
    public void addFolder(FolderInfo info) {
        launcher.model.addWorkspaceItem(info);
    }

    /**
     * The folder leaves the model's workspace items; an open one is closed at once.
     */
    public void removeFolder(FolderInfo info) {
        UserFolder open = getOpenFolder();
        if (open != null && open.getFolderInfo() == info) {
            open.closeFolderAnimated(null);
        }
        launcher.model.removeItem(info);
    }

    public void renameFolder(FolderInfo info, String title) {
        info.setTitle(title);
        if (info.getFolderIcon() != null) {
            info.getFolderIcon().setText(title);
        }
        ItemDeleter.updateItem(launcher, info);
    }

    /**
     * Makes a folder of items on the desktop: the folder takes the model position posX, posY and
     * its icon the layout cell cellX, cellY of screen. The items are saved into the folder.
     */
    public UserFolderIcon createFolder(String title, int rank, List<ItemModel> items, int screen,
            int posX, int posY, int cellX, int cellY) {
        FolderInfo info = new FolderInfo();
        info.setTitle(title);
        info.setRank(rank);
        ItemDeleter.addItem(launcher, info, -100L, screen, posX, posY, false);
        for (ItemModel item : items) {
            info.addItem(item);
            ItemDeleter.addItemToFolder(launcher, item.getItem(), info.getFolderId());
        }
        return addFolderIcon(info, screen, cellX, cellY);
    }

    private UserFolderIcon addFolderIcon(FolderInfo info, int screen, int cellX, int cellY) {
        Workspace workspace = launcher.getWorkspace();
        UserFolderIcon icon = (UserFolderIcon) launcher.createFolderIcon((CellLayout) workspace.getChildAt(screen), info);
        workspace.addViewToScreen(icon, screen, cellX, cellY, 1, 1, false);
        addFolder(info);
        return icon;
    }

    /**
     * Lets the user pick the apps of a new folder; it is placed at cell on the current screen.
     */
    public void createFolderAt(int[] cell) {
        chooserFolder = null;
        chooserCell = cell;
        launcher.startActivityForResultSafely(new Intent(launcher, AddUserExFolder.class),
                REQUEST_CHOOSE_APPS);
    }

    /**
     * Lets the user pick the apps of a new folder, placed on the current screen's first free cell.
     */
    public void addFolder() {
        createFolderAt(null);
    }

    /**
     * Opens the folder of icon once the drop that made it has settled.
     */
    public void scheduleFolderOpen(UserFolderIcon icon) {
        new FolderOpenHandler(icon).sendEmptyMessage(1);
    }

    /**
     * Applies the app chooser's result: the folder (the one whose "+" cell was tapped, or a new
     * one) takes the chosen name and the chosen apps, widgets and shortcuts, which leave their
     * places on the screens; its apps that were not chosen go back to the screens. The folder
     * opens once the screens have settled. Returns false for other request codes.
     */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_APPS) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        String title = data.getStringExtra("user_folder_name");
        FolderInfo info = chooserFolder;
        if (info == null) {
            info = createChosenFolder(title);
            if (info == null) {
                return true;
            }
        } else if (title != null && !title.equals(info.getTitleText())) {
            renameFolder(info, title);
        }
        List<Intent> intents = new ArrayList<Intent>();
        List<Long> ids = new ArrayList<Long>();
        List<PayloadEntry> payloads = new ArrayList<PayloadEntry>();
        // The chooser names the whole folder, ticked apps and all, but lists no widget of a folder:
        // the folder keeps those.
        for (ItemModel item : info.getItems()) {
            if (item.getItem() instanceof LauncherWidgetInfo) {
                payloads.add(new PayloadEntry(((LauncherWidgetInfo) item.getItem()).payload));
            }
        }
        addAll(intents, (List<Intent>) data.getSerializableExtra("intent_list"));
        addAll(ids, (List<Long>) data.getSerializableExtra("shortcut_list"));
        List<Serializable> widgets = (List<Serializable>) data.getSerializableExtra("widget_list");
        if (widgets != null) {
            for (Serializable widget : widgets) {
                payloads.add(new PayloadEntry(widget));
            }
        }
        final UserFolder folder = createFolderView(info, 1);
        int delay = folder.removeMatchingItems(intents, ids, payloads);
        launcher.handler.postDelayed(new FolderAttachRunnable(folder), delay);
        return true;
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * A new empty folder at the chosen cell, or at the current screen's first free cell; null when
     * that screen is full.
     */
    private FolderInfo createChosenFolder(String title) {
        Workspace workspace = launcher.getWorkspace();
        int screen = workspace.getCurrentScreen();
        int[] cell = chooserCell;
        if (cell == null) {
            int[] pos = workspace.findVacantCellInScreen(screen);
            if (pos == null) {
                ToastUtils.showToast(launcher, R.string.out_of_space);
                return null;
            }
            cell = new int[]{pos[1], pos[2]};
        }
        FolderInfo info = new FolderInfo();
        info.setTitle(title);
        ItemDeleter.addItem(launcher, info, -100L, screen, cell[0], cell[1], false);
        addFolderIcon(info, screen, cell[0], cell[1]);
        return info;
    }

    /**
     * Opens a folder view that was prepared off screen.
     */
    static final class FolderAttachRunnable implements Runnable {
        private final UserFolder folder;

        FolderAttachRunnable(UserFolder folder) {
            this.folder = folder;
        }

        @Override
        public void run() {
            folder.attachDragController();
        }
    }
}
