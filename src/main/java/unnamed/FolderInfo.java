/*
 * Models a folder on the desktop or dock as an ordered list of item models plus a title, expanded
 * flag and icon view. Each child's cellX serves as its rank within the folder: adding items
 * appends after the last rank or inserts by rank, and moveItem shifts ranks so the sequence stays
 * the same after a move. Removal helpers first collect matches, delete them through ItemDeleter
 * and then drop them from the list, and every folder shares one static scratch key for computing
 * its sort value. JSON and row data add only the id, title and child count to the base fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.UserFolderIcon;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderInfo extends DockItem {
	/**
	 * Static scratch object shared by every folder; fillSortKey reuses it for each child instead
	 * of allocating one.
	 */
	private static ItemBounds sortKey = new ItemBounds();
	public final ArrayList<ItemModel> contents = new ArrayList<ItemModel>();
	
	public CharSequence title;
	public boolean expanded;
	private boolean inTransition = false;

	public FolderInfo() {
		super(2);
	}

	public void setInTransition(boolean inTransition) {
		this.inTransition = inTransition;
	}

	public boolean isInTransition() {
		return inTransition;
	}

	/**
	 * 将一个现存的项目加入文件夹。 该方法将添加名单位置建立。用于重排序或重新加载
	 */
	public void addItemInOrder(ItemModel item) {
		// Items with no rank yet, or ranked within another container, are appended through
		// addItem, which assigns them a fresh rank.
		if (item.getPosition().getCellX() < 0 || item.getPosition().getContainer() != getFolderId()) {
			addItem(item);
		} else {
			int index = -1;
			for (int i = 0; i < contents.size(); i++) {
				// Inserts before the first child whose rank is larger, so with ranks 0, 2, 5 an
				// item of rank 3 lands at index 2, giving 0, 2, 3, 5; equal ranks go after the
				// existing ones.
				if (contents.get(i).getPosition().getCellX() > item.getPosition().getCellX()) {
					index = i;
					break;
				}
			}

			if (index == -1) {
				index = contents.size();
			}

			contents.add(index, item);
			item.getPosition().setContainer(getFolderId());
		}
	}

	/**
	 * 创建并添加一个为新布局创建的项目到文件夹中
	 */
	public void addItem(ItemModel item) {
		if (!containsInstance(item)) {
			// The new rank is one past the last child's, not past the largest: with ranks 0, 4 the
			// item gets 5, and an empty folder starts at 0.
			item.getPosition().setCellX(contents.isEmpty() ? 0 : contents.get(contents.size() - 1).getPosition().getCellX() + 1);
			contents.add(item);
			item.getPosition().setContainer(getFolderId());
		}
	}
	
	public void addItemAt(ItemModel item, int index) {
		if (!containsInstance(item)) {
			// Any index beyond the list end or below -1 falls back to appending; with three
			// children, index 7 becomes 3.
			if (index > contents.size() || index < -1) {
				index = -1;
			}
			// -1 appends to the end
			if (index == -1) {
				index = contents.size();
			}
			contents.add(index, item);
		}
	}

	private boolean containsInstance(ItemModel item) {
		for (ItemModel existing : contents) {
			// Compares by identity, so a different object that is equal to a child is still added.
			if (existing == item) {
				return true;
			}
		}

		return false;
	}

	public void removeItem(ItemModel item) {
		// Uses equals and removes only the first match.
		final int index = contents.indexOf(item);
		if (index >= 0) {
			contents.remove(index);
		}
	}

	public void removeItems(Collection<?> items) {
		contents.removeAll(items);
	}

	public void clearItems() {
		contents.clear();
	}

	/**
	 * 不改变排序的移动项目
	 */
	public boolean moveItem(int fromPos, int toPos) {
		// Out-of-range positions return false and leave the list unchanged.
		if (fromPos < 0 || fromPos > contents.size() - 1 || toPos < 0 || toPos > contents.size() - 1) {
			return false;
		}
		
		if (fromPos == toPos) {
			return true;
		}

		ItemModel movedItem = contents.get(fromPos);
		// The moved item takes the target's rank and each item between shifts to its neighbour's
		// rank. With ranks 0, 1, 2, 3 and moveItem(0, 2), indices 2 and 1 take ranks 1 and 0, the
		// moved item takes 2, and after the reorder the ranks read 0, 1, 2, 3 again.
		int newCellX = contents.get(toPos).getPosition().getCellX();

		if (fromPos > toPos) {
			for (int i = toPos; i < fromPos; i++) {
				contents.get(i).getPosition().setCellX(contents.get(i + 1).getPosition().getCellX());
			}
		} else {
			for (int i = toPos; i > fromPos; i--) {
				contents.get(i).getPosition().setCellX(contents.get(i - 1).getPosition().getCellX());
			}
		}
		movedItem.getPosition().setCellX(newCellX);
		contents.remove(fromPos);
		contents.add(toPos, movedItem);
		return true;
	}

	public boolean containsSameItem(ItemModel item) {
		if (item != null) {
			for (ItemModel existing : contents) {
				// Delegates to the model's component check, so shortcuts never count as duplicates
				// here.
				if (item.isSameComponent(existing)) {
					return true;
				}
			}
		}
		return false;
	}

	public long getFolderId() {
		return id;
	}

	public String getTitleText() {
		return title == null ? "" : title.toString();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ItemModel> getItems() {
		// Returns a copy so callers can change the list without touching the folder's contents.
		return new ArrayList<ItemModel>(contents);
	}

	public int size() {
		return contents.size();
	}

	public ItemModel getItem(int pos) {
		if (pos >= 0 && pos < contents.size()) {
			return contents.get(pos);
		} else {
			return null;
		}
	}

	public int indexOf(ItemModel item) {
		return contents.indexOf(item);
	}

	public boolean hasItems() {
		return contents == null ? false : contents.size() != 0;
	}
	
	public UserFolderIcon folderIcon;
	public UserFolderIcon getFolderIcon() {
		return folderIcon;
	}

	public void setFolderIcon(UserFolderIcon icon) {
		folderIcon = icon;
	}

	public boolean isInHotseat() {
		return container == WorkspaceDockbar.CONTAINER_DOCK;
	}

	public boolean removePackageItems(Context context, String pkg) {
		boolean result = false;
		// Matches are collected and removed after the loop, because removing from contents while
		// iterating it would throw ConcurrentModificationException.
		final ArrayList<ItemModel> itemsToRemove = new ArrayList<ItemModel>(1);

		for (ItemModel item : this.contents) {
			final DockItem homeItemInfo = item.getItem();

			if (homeItemInfo instanceof LauncherWidgetInfo) {
				final LauncherWidgetInfo widgetInfo = (LauncherWidgetInfo) homeItemInfo;
				final Intent intent = widgetInfo.launchIntent;
				// Only plugin widgets whose launch intent names the given package are deleted;
				// other children stay.
				if (WidgetProvider.isPluginWidget(context, widgetInfo.getWidgetType(), intent)
						&& pkg.equals(intent.getPackage())) {
					itemsToRemove.add(widgetInfo.getModel());
					ItemDeleter.deleteItem(context, widgetInfo);
					result = true;
				}
			}
		}

		contents.removeAll(itemsToRemove);
		getFolderIcon().invalidate();

		return result;
	}

	public boolean removeMatchingItems(Context context, Set<ComponentName> activities,
			List<Intent> shortcuts) {
		boolean result = false;
		final ArrayList<ItemModel> itemsToRemove = new ArrayList<ItemModel>(1);

		for (ItemModel child : contents) {
			final DockItem homeInfo = child.getItem();
			if (homeInfo instanceof DesktopShortcutInfo) {
				final DesktopShortcutInfo info = (DesktopShortcutInfo) homeInfo;
				final Intent intent = info.intent;
				final ComponentName cn = intent.getComponent();

				// Main-action entries with a component are matched against the activity set; every
				// other entry is matched against the shortcut intents with filterEquals, stopping
				// at the first hit.
				if (Intent.ACTION_MAIN.equals(intent.getAction()) && cn != null) {
					for (ComponentName activity : activities) {
						if (activity.equals(cn)) {
							itemsToRemove.add(info.getModel());
							ItemDeleter.deleteItem(context, info);
							result = true;
						}
					}
				} else {
					for (Intent shortcutIntent : shortcuts) {
						if (shortcutIntent.filterEquals(intent)) {
							itemsToRemove.add(info.getModel());
							ItemDeleter.deleteItem(context, info);
							result = true;
							break;
						}
					}
				}
			}
		}

		contents.removeAll(itemsToRemove);
		getFolderIcon().invalidate();

		return result;
	}

	public boolean refreshFromItems(Context context, List<? extends BaseItemInfo> items) {
		boolean result = false;
		for (ItemModel child : contents) {
			final DockItem homeInfo = child.getItem();
			if (homeInfo != null && homeInfo instanceof DesktopShortcutInfo) {
				final DesktopShortcutInfo info = (DesktopShortcutInfo) homeInfo;
				final Intent intent = info.intent;
				final ComponentName cn = intent.getComponent();

				if (Intent.ACTION_MAIN.equals(intent.getAction()) && cn != null) {
					// Every matching item overwrites icon and title, so when several share the
					// component the last one wins; the result is true if any child was updated.
					for (int i = 0, len = items.size(); i < len; i++) {
						ShortcutData item = items.get(i).getData();
						if (item.getIntent().getComponent().equals(cn)) {
							info.icon = item.getDisplayIcon();
							info.title = item.getTitle();
							result = true;
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("HomeFolderInfo");
		sb.append("(title=");
		sb.append(title);
		sb.append("), ");
		sb.append(super.toString());
		return sb.toString();
	}

	@Override
	protected void writeJson(JSONObject jsonObject) throws JSONException {
		super.writeJson(jsonObject);
		jsonObject.putOpt("id", id);
		jsonObject.putOpt("n", getTitleText());
		jsonObject.putOpt("l", contents.size());
	}

	@Override
	protected void fillValues(ContentValues values) {
		super.fillValues(values);
		values.put("title", title != null ? title.toString() : null);
	}

	@Override
	protected void readFromCursor(Cursor c, CursorColumns columnIndex) {
		super.readFromCursor(c, columnIndex);
		title = c.getString(columnIndex.titleIndex);
	}

	@Override
	protected ItemModel getItemModel() {
		return null;
	}

	@Override
	protected ShortcutData getItemData() {
		return null;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean isShortcutItem() {
		return false;
	}

	@Override
	public boolean isPlaceable() {
		return true;
	}

	@Override
	public boolean canAddItem(Object item) {
		if (item instanceof DockItem) {
			final DockItem dockItem = (DockItem) item;
			if (dockItem.isShortcutItem()) {
				final ItemModel model = dockItem.getModel();
				// Only shortcut items with a model are accepted, and only when no child already
				// has the same component.
				return model != null ? !containsSameItem(model) : false;
			}
		}
		return false;
	}
	
	@Override
	public boolean isFolderOpened() {
		return folderIcon != null ? folderIcon.isOpened() : false;
	}
	
	@Override
	public boolean isDeletable() {
		return true;
	}

	@Override
	public void fillSortKey(ItemBounds sortKey) {
		long maxTime = 0;
		for (ItemModel child : contents) {
			final DockItem shortcut = child.getItem();
			if (shortcut != null) {
				// Each child fills the shared scratch key, which is then resolved; the folder
				// keeps the largest resolved width, leaving 0 when it has no children.
				shortcut.fillSortKey(FolderInfo.sortKey);
				FolderInfo.sortKey.resolve();
				final long hostTime = FolderInfo.sortKey.getResolvedWidth();
				maxTime = hostTime > maxTime ? hostTime : maxTime;
			}
		}
		sortKey.minWidth = 0;
		sortKey.maxWidth = maxTime;
	}

}
