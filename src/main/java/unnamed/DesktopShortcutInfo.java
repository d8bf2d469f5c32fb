/*
 * Describes an app or shortcut entry on the desktop: its launch intent, stored and custom title
 * and icon, and storage metadata. Title and icon reads go through the ShortcutData helper, which
 * prefers the custom values, while the ItemModel helper answers type and duplicate questions.
 * fillValues and readFromCursor extend the base row with this entry's columns, and writeJson adds
 * the shown title and an identifying string. The component used by matchesComponent is set only by
 * resolveComponent, so that must run before matching means anything.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class DesktopShortcutInfo extends DockItem {
	public String title;
	public Intent intent;
	public Intent.ShortcutIconResource iconResource;
	public int iconType;
	public AnimationSpec icon;
	public Bitmap iconBitmap;
	
	public String customTitle;
	public AnimationSpec customIcon;
	public boolean customIconHasBg;
	public Bitmap customIconBitmap;

	public boolean hidden;
	public boolean skipDuplicateCheck = false;
	
	public boolean iconMissing;
	
	public Intent.ShortcutIconResource titleResource;
	
	public int storage;
	public long lastUpdateTime;
	public boolean system = false;

	public boolean disabled = false;

	public int displayOrder;
	
	private ComponentName component;
	private final ItemModel model = new ItemModelImpl(this);
	
	final ShortcutData pack = new ShortcutDataImpl(this);

	public DesktopShortcutInfo(Intent intent, int itemType) {
		super(itemType);
		this.intent = intent;
	}
	
	/**
	 * Caches the component taken from the intent; matchesComponent compares against this cache
	 * rather than the current intent, so it must be called again after the intent changes.
	 */
	public final void resolveComponent() {
		component = LauncherModel.toComponentName(intent);
	}

	public final ComponentName getComponent() {
		return component;
	}

	/**
	 * 判断构造用intent是否包含指定组件
	 */
	public final boolean matchesComponent(ComponentName target) {
		// A null target or a component that was never resolved both give false.
		return target != null ? component != null && component.equals(target) : false;
	}
	
	public final ComponentName getIntentComponent() {
		return intent != null ? intent.getComponent() : null;
	}

	public final boolean isInPackage(String pkgName) {
		if (pkgName != null) {
			final ComponentName cmp = getIntentComponent();
			if (cmp != null) {
				return cmp.getPackageName().equals(pkgName);
			}
		}
		return false;
	}
	
	/**
	 * With matchesPackageOnly, a component in package p with class A matches a target in package p
	 * with class B; without it both package and class must be equal.
	 */
	public final boolean matchesComponentOrPackage(ComponentName target, boolean matchesPackageOnly) {
		if (target != null) {
			final ComponentName cmp = getIntentComponent();
			if (cmp != null) {
				return matchesPackageOnly ? cmp.getPackageName().equals(target.getPackageName()) : cmp.equals(target);
			}
		}
		return false;
	}

	public void setLauncherIntent(ComponentName componentName, int flags) {
		if (getItemType() != 0) {
		}
		// A new intent replaces the old one, so any data or extras the earlier intent carried are
		// dropped.
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentName);
		intent.setFlags(flags);
	}

	public boolean isExternalItem() {
		// External only when the entry is not system, not a shortcut, and neither the intent's
		// package nor its component's package is the fixed plugin package checked here; a null
		// intent passes each intent test.
		return !system &&
				(intent == null || !model.isShortcutType()) &&
				(intent == null || !"com.qihoo360.launcher.plugin.iphone".equals(intent.getPackage())) &&
				(intent == null || intent.getComponent() == null || !"com.qihoo360.launcher.plugin.iphone".equals(intent.getComponent().getPackageName()));
	}

	public final long getUpdateTime() {
		return lastUpdateTime;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("HomeDesktopItemInfo");
		sb.append("(title=");
		sb.append(pack.getTitle());
		sb.append(", itemType=");
		sb.append(itemType);
		sb.append("  ");
		sb.append(super.toString());
		sb.append(")");
		return sb.toString();
	}

	@Override
	protected void onRecycle() {
		super.onRecycle();
	}

	@Override
	protected void writeJson(JSONObject jsonObject) throws JSONException {
		super.writeJson(jsonObject);
		// The title written is the one shown, so a custom title replaces the stored one.
		jsonObject.putOpt("n", pack.getTitle());
		
		// Items of type 1 write the intent's MIME type as "i"; all others write the component's
		// package name. An item with no intent or component writes none.
		if (model.isShortcutType()) {
			jsonObject.putOpt("i", intent != null ? intent.getType() : null);
		} else {
			final ComponentName cmp = getIntentComponent();
			jsonObject.putOpt("i", cmp != null ? cmp.getPackageName() : null);
		}
	}

	@Override
	protected void fillValues(ContentValues values) {
		super.fillValues(values);
		values.put("title", title);
		final String uri = intent != null ? intent.toUri(0) : null;
		values.put("intent", uri);
		values.put("iconType", iconType);
		// Only type 1 entries store an icon bitmap: the bitmap itself when iconType is 1,
		// otherwise the loaded icon's bitmap unless the icon was flagged missing.
		if (getItemType() == 1) {
			if (iconType == 1) {
				writeBitmap(values, "icon", iconBitmap);
			} else if (!iconMissing) {
				writeBitmap(values, "icon", icon != null ? icon.getBitmap() : null);
			}
		}
		if (titleResource != null) {
			values.put("titlePackage", titleResource.packageName);
			values.put("titleResource", titleResource.resourceName);
		}
		if (iconResource != null) {
			values.put("iconPackage", iconResource.packageName);
			values.put("iconResource", iconResource.resourceName);
		}
		// Explicit nulls are written so that clearing a custom title or icon also clears the
		// stored column on update.
		if (customTitle == null) {
			values.putNull("customTitle");
		} else {
			values.put("customTitle", customTitle);
		}
		if (customIcon == null) {
			values.putNull("customIcon");
		} else {
			// The background flag is saved only alongside a custom icon.
			values.put("customIconHasBg", customIconHasBg ? 1 : 0);
			writeBitmap(values, "customIcon", customIconBitmap);
		}

		// System, storage and update time are saved only for non-shortcut entries, and an update
		// time of zero or less is stored as null.
		if (!model.isShortcutType()) {
			values.put("system", system ? 1 : 0);
			values.put("storage", storage);
			if (lastUpdateTime <= 0) {
				values.putNull("last_update_time");
			} else {
				values.put("last_update_time", lastUpdateTime);
			}
		}

		writeExtraValues(values);
	}

	@Override
	protected void readFromCursor(Cursor cursor, CursorColumns columnIndex) {
		super.readFromCursor(cursor, columnIndex);
		// Booleans are true only when the stored value is exactly 1; any other number reads as
		// false.
		system = cursor.getInt(columnIndex.systemIndex) == 1;
		storage = cursor.getInt(columnIndex.storageIndex);
		lastUpdateTime = cursor.getLong(columnIndex.lastUpdateTimeIndex);

		customTitle = cursor.getString(columnIndex.customTitleIndex);
		customIconHasBg = cursor.getInt(columnIndex.customIconHasBgIndex) == 1;

		readExtraValues(cursor, columnIndex);
	}

	@Override
	protected ItemModel getItemModel() {
		return model;
	}

	@Override
	protected ShortcutData getItemData() {
		return pack;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean isShortcutItem() {
		return true;
	}

	@Override
	public boolean isPlaceable() {
		return true;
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
		return true;
	}

	@Override
	public void fillSortKey(ItemBounds sortKey) {
		// FolderInfo passes this key through resolve and keeps the largest resolved width among
		// its children.
		sortKey.minWidth = lastUpdateTime;
		sortKey.maxWidth = sortValue;
	}
}
