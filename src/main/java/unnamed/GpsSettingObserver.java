/*
 * A content observer that refreshes the owning GpsSwitcher's view on every change to the setting
 * it is registered for; callbacks run on the handler passed in.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class GpsSettingObserver extends ContentObserver {
    final GpsSwitcher owner;
    
    public GpsSettingObserver(
            GpsSwitcher switcher, Handler handler) {
        super(handler);
        this.owner = switcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (owner.view != null) {
            owner.view.refresh();
        }
    }
}
