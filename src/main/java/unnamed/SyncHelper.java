package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The weekly report of the workspace layout (the items as StatManager serializes them).
 */
public class SyncHelper {
    /**
     * Whether stats are on and a week passed since the last report (which this call counts as
     * sent).
     */
    public static boolean isEnabled(Context context) {
        return StatManager.isStatEnabled(context) && StatManager.shouldSendStateStat(context);
    }

    public static void sync(Context context, List<? extends BaseItemInfo> items) {
        StatManager.trackStatus("workspace", StatManager.serializeItems(items));
    }
}
