package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 应用或快捷方式
 */
public interface ItemModel {
	long getId();
	DockItem getItem();
	Drawable loadIcon(IconCache iconCache);
	CharSequence getTitle();
	Intent getIntent();
	/**
	 * ItemModelImpl never matches shortcuts (type 1), only apps with components.
	 */
	boolean isSameComponent(ItemModel other);
	boolean isHidden();
	void setHidden(boolean hidden);
	boolean isShortcutType();
	ItemPosition getPosition();
}
