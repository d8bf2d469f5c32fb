/*
 * Hands the cleaner service to the whitelist-exclusion activity: on connect the raw binder is
 * wrapped through the stub's asInterface and stored through a static setter on the activity, and
 * on disconnect that stored reference is set back to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.launcher.plugin.iphone.features.taskmanager.WhiteListExcludeAppsActivity;

/**
 * Cleaner service connection.
 */
public class ExcludeAppsConnection implements ServiceConnection {
    final WhiteListExcludeAppsActivity activity;

    public ExcludeAppsConnection(WhiteListExcludeAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	WhiteListExcludeAppsActivity.setCleanerService(activity, null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        CleanerService cleaner = CleanerServiceStub.asInterface(service);
        WhiteListExcludeAppsActivity.setCleanerService(activity, cleaner);
    }
}
