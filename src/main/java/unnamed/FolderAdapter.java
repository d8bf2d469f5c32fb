/*
 * Supplies the cell views for a folder's grid. Positions below the item count map to the folder's
 * items. The position equal to the count maps to an extra arrow item, which is counted only when
 * the folder is not edit-locked. getView inflates a shortcut view or a boxed widget container by
 * view type, then binds the icon, title, new-install flag, intent and listeners. It then lets
 * updateItemView set delete images and shaking for the current display mode. isItemVisible
 * collapses the folder's pending item, and it collapses the arrow while the folder content is
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.launcher.plugin.iphone.R;
import com.qihoo360.launcher.plugin.iphone.apps.components.ShakableIcon;
import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;
import com.qihoo360.launcher.plugin.iphone.screens.folder.UserFolder;

public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final IconCache iconCache;
    private final FolderInfo folderItems;
    private final FolderArrowInfo addItem;
    /**
     * True when the folder is not shaded; new shortcut views then have their text shadow cleared
     * when they are inflated.
     */
    private final boolean noShadow;
    /**
     * Mode 1 shows delete images and starts shaking; any other value hides them. It is read from
     * the folder at construction and changed through setDisplayMode.
     */
    private int displayMode = 0;
    private final UserFolder folder;

    public FolderAdapter(Context context, UserFolder folder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        iconCache = IconCache.getInstance(context);
        this.folder = folder;
        displayMode = folder.getMode();
        folderItems = folder.getFolderInfo();

        addItem = new FolderArrowInfo(context, folder.getFolderInfo());
        noShadow = !folder.isShaded();
    }

    @Override
    public int getCount() {
        // When the folder is edit-locked the trailing arrow slot is left out. For example, 5 items
        // give a count of 5 when locked and 6 when unlocked.
        return folder.isEditLocked() ? folderItems.size() : folderItems.size() + 1;
    }

    public ItemModel getItemAt(int position) {
        // The position equal to the item count is the arrow slot; any other position indexes the
        // folder's item list, so it must be below the item count.
        return position == folderItems.size() ? addItem.getItemModel() : folderItems.getItem(
                position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDisplayMode(int displayMode) {
        // Skips the refresh when the mode is unchanged, so repeated calls do not rebind every
        // visible cell.
        if (displayMode != this.displayMode) {
            this.displayMode = displayMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Views that are not a DeletableView are left untouched. The arrow never shows a delete image.
     * A desktop shortcut shows one in mode 1 only if it is external. Any other item shows one
     * whenever the mode is 1.
     */
    public void updateItemView(DockItem dockItem, View cv, int displayMode) {
        if (cv instanceof DeletableView) {
            final DeletableView dv = (DeletableView) cv;
            // Shaking is started or stopped only when the drawer icon shake setting is on;
            // otherwise the shake state is left as it is.
            final boolean needShake = HomeSettings.isDrawerIconShake(context);
            if (dockItem instanceof FolderArrowInfo) {
                dv.hideDeleteImage(false);
                if (needShake) {
                    if (dv instanceof ShakableIcon) {
                        ((ShakableIcon) dv).stopShake();
                    }
                }
            } else if (dockItem instanceof DesktopShortcutInfo) {
                if (displayMode == 1) {
                    if (((DesktopShortcutInfo) dockItem).isExternalItem()) {
                        dv.showDeleteImage();
                    } else {
                        dv.hideDeleteImage(false);
                    }
                    if (needShake) {
                        if (dv instanceof ShakableIcon) {
                            ((ShakableIcon) dv).startShake();
                        }
                    }
                } else {
                    dv.hideDeleteImage(false);
                    if (needShake) {
                        if (dv instanceof ShakableIcon) {
                            ((ShakableIcon) dv).stopShake();
                        }
                    }
                }
            } else {
                if (displayMode == 1) {
                    dv.showDeleteImage();
                } else {
                    dv.hideDeleteImage(false);
                }
            }
            // Redraws the cell so the new delete-image and shake state appear.
            cv.invalidate();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Desktop shortcuts are type 0 and widgets are type 1. Any other item falls back to
        // BaseAdapter's default of 0, so it is bound as a shortcut.
        final Object item = getItemAt(position).getItem();
        if (item instanceof DesktopShortcutInfo) {
            return 0;
        } else if (item instanceof LauncherWidgetInfo) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both types above, so a recycled view is only handed back to a cell of the
        // same type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cv = convertView;
        final int type = getItemViewType(position);

        // Only new cells are inflated; a recycled convertView already has the layout for its type.
        if (cv == null) {
            switch (type) {
                case 0:
                    cv = inflater.inflate(R.layout.shortcut, parent, false);
                    ((Shortcut) cv).initLayout();
                    if (noShadow) {
                        ((Shortcut) cv).setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                    }
                    break;
                case 1:
                    cv = inflater.inflate(R.layout.user_folder_boxed, parent, false);
                    break;
                default:
                    break;
            }

            cv.setHapticFeedbackEnabled(false);
        }

        final ItemModel item = getItemAt(position);
        final DockItem dockItem = item.getItem();
        final View ccv;
        switch (type) {
            case 0:
                final Shortcut shortcut = (Shortcut) cv;
                shortcut.setIcon(item.loadIcon(iconCache));
                shortcut.setText(item.getTitle());
                final ShortcutData shortcutData = dockItem.getData();
                // Items without shortcut data get their flags cleared and a null intent bound.
                if (null != shortcutData) {
                    //show new install icon
                    if (folder.getLauncher().newlyInstalledComponents.contains(
                            shortcutData.getIntent().getComponent())) {
                        shortcut.setNewInstall(true);
                    } else {
                        shortcut.setNewInstall(false);
                    }
                    folder.getLauncher().decorateShortcut(shortcut, shortcutData);
                } else {
                    shortcut.clearFlags();
                }
                shortcut.bindIntent(iconCache, shortcutData != null ? shortcutData.getIntent() : null);
                // A tap on a shortcut goes to the folder, which is its click listener.
                shortcut.setOnClickListener(folder);
                ccv = shortcut;
                break;
            case 1:
                final ViewGroup vg = (ViewGroup) cv;
                final LauncherWidgetInfo lwi = (LauncherWidgetInfo) dockItem;
                vg.setTag(dockItem);
                // A view can have only one parent, so the widget is detached from any other
                // ViewGroup before it is added. If it already sits in this container, nothing is
                // moved.
                if (lwi.widgetView.getParent() != vg) {
                    if (lwi.widgetView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) lwi.widgetView.getParent()).removeView(lwi.widgetView);
                    }
                    // Drops whatever widget a recycled container still held before this one is
                    // added.
                    vg.removeAllViews();
                    vg.addView(lwi.widgetView);
                }
                ccv = lwi.widgetView;
                break;
            default:
                ccv = null;
                break;
        }

        // Both the inner view and the cell carry the item as their tag, so either one can be
        // mapped back to its model.
        ccv.setTag(dockItem);
        // A long press on the inner view goes to the folder's long-click listener.
        ccv.setOnLongClickListener(folder.longClickListener);
        ccv.setVisibility(View.VISIBLE);

        cv.setTag(dockItem);
        cv.setVisibility(isItemVisible(item) ? View.VISIBLE : View.GONE);

        // Clears any animation left on a recycled view before its state is applied again.
        cv.clearAnimation();
        updateItemView(dockItem, cv, displayMode);

        // Badge decoration is optional and runs only when the folder has a badge observer.
        if (folder.getBadgeObserver() != null) {
            folder.getBadgeObserver().decorate(context, folder, item.getIntent(),
                    ccv, iconCache);
        }

        return cv;
    }

    /**
     * The folder's pending item is always hidden, the arrow follows the folder's content
     * visibility, and every other item is visible; hidden cells use GONE.
     */
    private boolean isItemVisible(final ItemModel item) {
        if (item == folder.getPendingItem()) {
            return false;
        }
        if (item.getItem() instanceof FolderArrowInfo) {
            return folder.isContentVisible();
        } else {
            return true;
        }
    }
}
