/*
 * Runs onChange on the handler given to the constructor. On each content change it sends a
 * settings-changed event, with a null second argument, to the application's registered settings
 * listener. When no listener is registered it does nothing.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.launcher.plugin.iphone.LauncherApplication;

public class LauncherSettingsObserver extends ContentObserver {
    final LauncherApplication application;

    public LauncherSettingsObserver(LauncherApplication application, Handler handler) {
        super(handler);
        this.application = application;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (LauncherApplication.getSettingsListener(application) != null) {
            LauncherApplication.getSettingsListener(application).onSettingsChanged(application, null);
        }
    }
}
