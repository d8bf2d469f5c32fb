package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.qihoo360.launcher.plugin.iphone.Launcher;
import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.component.choiceapps.AddUserExFolder;

/**
 * The "+" cell after a folder's items. It is never saved; tapping it opens the app chooser for the
 * folder. It is its own item model.
 */
public class FolderArrowInfo extends DockItem implements ItemModel {
    private final Drawable icon;
    private final String title;

    public FolderArrowInfo(Context context, FolderInfo folder) {
        super(-1);
        icon = context.getResources().getDrawable(R.drawable.default_add_more);
        title = context.getString(R.string.folder_add_apps);
        container = folder.getFolderId();
    }

    /**
     * The chooser of the apps of folder, showing its name and its apps ticked. The launcher's
     * folder manager applies the result to folder.
     */
    public Intent createIntent(Launcher launcher, FolderInfo folder) {
        launcher.folderManager.chooserFolder = folder;
        Intent intent = new Intent(launcher, AddUserExFolder.class);
        intent.putExtra("user_folder_name", folder.getTitleText());
        intent.putExtra("user_folder_id", folder.getFolderId());
        return intent;
    }

    @Override
    protected ItemModel getItemModel() {
        return this;
    }

    @Override
    protected ShortcutData getItemData() {
        return null;
    }

    @Override
    public DockItem getItem() {
        return this;
    }

    @Override
    public Drawable loadIcon(IconCache iconCache) {
        return icon;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public boolean isSameComponent(ItemModel other) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setHidden(boolean hidden) {
        // The cell hides through its view's visibility (UserFolder.setContentVisibility).
    }

    @Override
    public boolean isShortcutType() {
        return false;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isShortcutItem() {
        return false;
    }

    @Override
    public boolean isPlaceable() {
        return false;
    }

    @Override
    public boolean canAddItem(Object item) {
        return false;
    }

    @Override
    public boolean isFolderOpened() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public void fillSortKey(ItemBounds sortKey) {
        sortKey.item = this;
        sortKey.minWidth = 0;
        sortKey.maxWidth = 0;
    }
}
