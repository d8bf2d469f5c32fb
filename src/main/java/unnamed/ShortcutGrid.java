package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.launcher.plugin.iphone.apps.components.workspace.Shortcut;

/**
 * The shortcuts of the home screens, reached through the screens that hold them.
 */
public class ShortcutGrid {
    private final ViewGroup view;

    public ShortcutGrid(ViewGroup view) {
        this.view = view;
    }

    /**
     * Sets (show) or clears the badge flag of each shortcut that starts name; with matchPackage,
     * of each shortcut of name's package.
     */
    public void updateNewBadge(ComponentName name, boolean show, boolean matchPackage, int flag) {
        update(view, name, show, matchPackage, flag);
    }

    private static void update(ViewGroup group, ComponentName name, boolean show, boolean matchPackage, int flag) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof Shortcut) {
                Object tag = child.getTag();
                Intent intent = tag instanceof DesktopShortcutInfo ? ((DesktopShortcutInfo) tag).intent : null;
                ComponentName cn = intent == null ? null : intent.getComponent();
                if (cn != null && (matchPackage ? cn.getPackageName().equals(name.getPackageName()) : cn.equals(name))) {
                    ((Shortcut) child).setFlag(show, flag);
                }
            } else if (child instanceof ViewGroup) {
                update((ViewGroup) child, name, show, matchPackage, flag);
            }
        }
    }
}
