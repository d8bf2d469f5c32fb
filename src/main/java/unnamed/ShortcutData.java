package unnamed;

import android.content.Intent;

/**
 * 应用或快捷方式的数据
 */
public interface ShortcutData {
	DockItem getItem();
	String getTitle();
	void setTitle(String title);
	@Deprecated
	AnimationSpec getCachedIcon();
	AnimationSpec getDisplayIcon();
	@Deprecated
	AnimationSpec loadIcon(IconCache iconCache);
	AnimationSpec loadDisplayIcon(IconCache iconCache);
	void setIcon(AnimationSpec spec);
	long getLastUpdateTime();
	boolean isSystem();
	
	/**
	 * The time of the item's last launch and how often it was launched, both kept in its row.
	 */
	long getLastUseTime();
	int getUseCount();
	
	Intent getIntent();
}
