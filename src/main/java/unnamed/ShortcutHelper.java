/*
 * Reads default shortcut definitions from an XML resource once, keyed by their parsed intent, and
 * hands out copies of them; it also filters launcher entries down to shortcut-type ones.
 * loadShortcutValues keeps the parsed map in a static field, and findShortcutValues searches it
 * with filterEquals rather than the map's own key lookup.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.qihoo360.launcher.plugin.iphone.model.LauncherProvider;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShortcutHelper {
	private static Map<Intent, ContentValues> shortcutCache = null;

	/**
	 * Takes items from a copy of all apps. An item is kept only if its model reports it as a shortcut.
	 */
	public static List<DesktopShortcutInfo> getVisibleShortcuts(LauncherModel model) {
		List<DesktopShortcutInfo> shortcuts = new ArrayList<DesktopShortcutInfo>();
		for (DesktopShortcutInfo item : model.getAllAppsCopy()) {
			// isVisibleShortcut applies the same shortcut-type test, so the result holds exactly
			// the entries whose model reports a shortcut type.
			if (item.getModel().isShortcutType() && isVisibleShortcut(item)) {
				shortcuts.add(item);
			}
		}
		return shortcuts;
	}

	public static Map<Intent, ContentValues> loadShortcutValues(Context context) {
		// Parsing runs only once: after a parse error the entries read before it stay cached, and
		// later calls do not retry.
		if (shortcutCache == null) {
			Map<Intent, ContentValues> shortcuts = new HashMap<Intent, ContentValues>();
			final PackageManager packageManager = context.getPackageManager();
			int shortcutResId = com.qihoo360.launcher.plugin.iphone.R.xml.shortcuts;
			XmlResourceParser parser = null;
			try {
				final Resources resources = context.getResources();
				parser = resources.getXml(shortcutResId);
				AttributeSet attrs = Xml.asAttributeSet(parser);
				XmlUtils.beginDocument(parser, "shortcuts");
				final int depth = parser.getDepth();
				int type;
				// Stops at the end tag that closes the root element at its starting depth, or at
				// the end of the document; deeper end tags fail the depth test and are skipped.
				while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
						&& type != XmlPullParser.END_DOCUMENT) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					final String name = parser.getName();
					// Styled attributes are obtained for every start tag, not only shortcut tags,
					// so each path through the loop has to recycle them.
					TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomAttrIds.Favorite);
					if ("shortcut".equals(name)) {
						ContentValues values = new ContentValues();
						// An entry is stored only when readFavorite accepts it and its intent
						// string parses; a malformed URI skips that entry.
						if (LauncherProvider.readFavorite(context, values, typedArray, packageManager)) {
							final Intent intent;
							String uri = null;
							try {
								uri = values.getAsString("intent");
								intent = Intent.parseUri(uri, 0);
								shortcuts.put(intent, values);
							} catch (URISyntaxException e) {
								// The continue bypasses the recycle at the end of the loop, so the
								// array is recycled here first.
								typedArray.recycle();
								continue;
							}
						}
					}
					typedArray.recycle();
				}
			} catch (XmlPullParserException e) {
				Log.w("Launcher.shortcutFactory", "Got exception parsing favorites.", e);
			} catch (IOException e) {
				Log.w("Launcher.shortcutFactory", "Got exception parsing favorites.", e);
			} finally {
				if (parser != null) {
					parser.close();
				}
			}
			shortcutCache = shortcuts;
		}
		// Each ContentValues is copied so callers can change their copy without altering the
		// cache; the Intent keys themselves are shared.
		Map<Intent, ContentValues> copy = new HashMap<Intent, ContentValues>();
		for (Intent key : shortcutCache.keySet()) {
			copy.put(key, new ContentValues(shortcutCache.get(key)));
		}
		return copy;
	}

	public static boolean isVisibleShortcut(DesktopShortcutInfo shortcutItem) {
		ItemModel model = shortcutItem.getModel();
		return model.isShortcutType();
	}

	public static ContentValues findShortcutValues(Context context, Intent intent) {
		final Map<Intent, ContentValues> shortcuts = loadShortcutValues(context);
		// filterEquals compares action, data, type, class, package and categories but ignores
		// extras, so two intents differing only in extras match.
		for (Intent candidate : shortcuts.keySet()) {
			if (candidate.filterEquals(intent)) {
				return shortcuts.get(candidate);
			}
		}
		return null;
	}
}
