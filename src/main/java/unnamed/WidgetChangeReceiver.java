package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Rebuilds the widget sub panel (message 1) when a package is added, removed or changed, since
 * plugin widgets and skins come from other packages.
 */
class WidgetChangeReceiver extends BroadcastReceiver {
    final WidgetSubPanelItem item;

    final IntentFilter filter = new IntentFilter();

    WidgetChangeReceiver(WidgetSubPanelItem item) {
        this.item = item;
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        item.uiHandler.sendEmptyMessage(1);
    }
}
