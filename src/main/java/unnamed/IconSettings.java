package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.HashSet;

/**
 * Keys of the built-in icons (drawables "app_&lt;key&gt;"): an app's key is its package with '_'
 * for '.', a custom shortcut's is "com_android_" and its type. A key counts as custom when a
 * custom shortcut asked for it, and as overridden when it stands for an installed app's own icon.
 */
public class IconSettings {
    private static IconSettings instance;

    private final Context context;
    private final HashSet<String> customKeys = new HashSet<String>();
    private final HashSet<String> appKeys = new HashSet<String>();

    private IconSettings(Context context) {
        this.context = context;
    }

    public static synchronized IconSettings getInstance(Context context) {
        if (instance == null) {
            instance = new IconSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The key of the component's built-in icon, or null when there is none.
     */
    public synchronized String getKey(ComponentName component) {
        final String className = component.getClassName();
        final int type = className.indexOf("type: ");
        final boolean custom = component.getPackageName().startsWith("custom-package: ") && type >= 0;
        final String key = custom ? "com_android_" + className.substring(type + 6)
                : component.getPackageName().replace('.', '_');
        if (context.getResources().getIdentifier(toThemeKey(key), "drawable", context.getPackageName()) == 0) {
            return null;
        }
        (custom ? customKeys : appKeys).add(key);
        return key;
    }

    public synchronized boolean isCustom(String key) {
        return customKeys.contains(key);
    }

    public synchronized boolean isOverridden(String key) {
        return appKeys.contains(key);
    }

    /**
     * The name a theme gives the key's icon.
     */
    public static String toThemeKey(String key) {
        return "app_" + key;
    }
}
