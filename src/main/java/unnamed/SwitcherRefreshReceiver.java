package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a switcher's broadcasts (its refresh action and the system action it follows) to the
 * resolver, then has the resolver's handler refresh the view.
 */
class SwitcherRefreshReceiver extends BroadcastReceiver {
    final SwitcherResolver resolver;

    SwitcherRefreshReceiver(SwitcherResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        resolver.onLaunch(context, intent);
        resolver.handler.sendEmptyMessage(SwitcherResolverHandler.REFRESH_VIEW);
    }
}
