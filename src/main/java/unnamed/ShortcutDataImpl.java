/*
 * Answers title and icon queries for one DesktopShortcutInfo, reading and writing its fields
 * directly. A custom title or icon takes precedence over the stored one. loadIcon fetches
 * info.icon from the IconCache on first use, caches it and records whether the cache returned its
 * default icon; the display variants then force full alpha on some platform versions.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

class ShortcutDataImpl implements ShortcutData {
	ShortcutDataImpl(DesktopShortcutInfo info) {
		this.info = info;
	}

	private void applyIconAlpha(Drawable drawable) {
		// Alpha is reset to opaque only from FROYO up to but not including JELLY_BEAN; other
		// versions leave the drawable unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			drawable.setAlpha(255);
		}
	}

	@Override
	public DockItem getItem() {
		return info;
	}

	@Override
	public AnimationSpec getCachedIcon() {
		return info.customIcon != null ? info.customIcon : info.icon;
	}

	@Override
	public AnimationSpec getDisplayIcon() {
		final AnimationSpec ret = getCachedIcon();

		if (ret != null) {
			// Requires the icon object to be a Drawable as well, otherwise the cast throws.
			applyIconAlpha((Drawable) ret);
		}
		return ret;
	}
	
	@Override
	public AnimationSpec loadIcon(IconCache cache) {
		AnimationSpec ret = null;
		if (info.customIcon != null) {
			ret = info.customIcon;
		} else {
			// A lookup runs only while info.icon is null, so a result set earlier by setIcon or a
			// previous load is reused.
			if (info.icon == null) {
				if (info.intent == null) {
				}
				info.icon = cache.getIcon(info.intent);
				info.iconMissing = cache.isDefaultIcon(info.icon == null ? null : info.icon.getBitmap());
			}
			ret = info.icon;
		}

		return ret;
	}

	@Override
	public AnimationSpec loadDisplayIcon(IconCache cache) {
		final AnimationSpec ret = loadIcon(cache);
		if (ret != null) {
			applyIconAlpha((Drawable) ret);
		}
		return ret;
	}

	@Override
	public void setIcon(AnimationSpec spec) {
		info.icon = spec;
	}

	@Override
	public String getTitle() {
		return info.customTitle != null ? info.customTitle : info.title;
	}

	@Override
	public void setTitle(String newTitle) {
		info.title = newTitle;
	}

	@Override
	public long getLastUpdateTime() {
		return info.lastUpdateTime;
	}
	
	@Override
	@Deprecated
	public long getLastUseTime() {
		return info.getLastUseTime();
	}
	
	@Override
	@Deprecated
	public int getUseCount() {
		return info.getUseCount();
	}

	@Override
	public boolean isSystem() {
		return info.system;
	}

	@Override
	public Intent getIntent() {
		return info.intent;
	}

	final DesktopShortcutInfo info;
}
