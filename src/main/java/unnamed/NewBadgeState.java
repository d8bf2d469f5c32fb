package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * Tells the host launcher whether the plug-in's settings have new items, so that the host can
 * mark the plug-in's entry as the plug-in marks its own settings shortcut.
 */
public final class NewBadgeState {

    static final String ACTION = "com.qihoo360.launcher.action.PLUGIN_NEW_SETTINGS";

    /**
     * At the start: new items exist when this version brings some.
     */
    public static void init(Context context) {
        send(context, context.getResources().getBoolean(R.bool.has_new_launcher_pref_this_version));
    }

    /**
     * The user has seen the new items.
     */
    public static void clear(Context context) {
        send(context, false);
    }

    private static void send(Context context, boolean hasNew) {
        Intent intent = PluginSlaveManager.createHostBroadcast(context, ACTION);
        intent.putExtra("hasNew", hasNew);
        context.sendBroadcast(intent);
    }
}
