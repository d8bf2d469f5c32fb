package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ItemModelImpl implements ItemModel {
	protected ItemModelImpl(DesktopShortcutInfo li) {
		this.info = li;
	}

	@Override
	public DockItem getItem() {
		return info;
	}
	
	@Override
	public boolean isHidden() {
		return info.hidden;
	}

	@Override
	public void setHidden(boolean hidden) {
		info.hidden = hidden;
	}

	/**
	 * Only two distinct items that are not shortcuts are compared, and never when this item skips duplicate
	 * checks. Two items without a component count as the same.
	 */
	@Override
	public boolean isSameComponent(ItemModel other) {
		boolean b = false;
		if (!info.skipDuplicateCheck && this != other && !isShortcutType() && !other.isShortcutType()) {
			if (info.intent == null || info.intent.getComponent() == null) {
				b = other.getIntent() == null || other.getIntent().getComponent() == null;
			} else if (other.getIntent() != null) {
				b = info.intent.getComponent().equals(other.getIntent().getComponent());
			}
		}
		return b;
	}
	
	@Override
	public long getId() {
		return info.id;
	}
	
	@Override
	public boolean isShortcutType() {
		// Item type 1 is a shortcut; installed apps are type 0.
		return info.itemType == 1;
	}
	
	@Override
	public Drawable loadIcon(IconCache cache) {
		return info.pack.loadIcon(cache);
	}
	
	@Override
	public CharSequence getTitle() {
		return info.pack.getTitle();
	}
	
	@Override
	public ItemPosition getPosition() {
		return info.getPosition();
	}

	@Override
	public Intent getIntent() {
		return info.intent;
	}

	final DesktopShortcutInfo info;
}
