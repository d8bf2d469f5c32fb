/*
 * Keeps WhiteListManager.service in step with the cleaner binding: a connect wraps the binder
 * through the stub and stores it, and a disconnect nulls it so notifyCleaner sends nothing and
 * bindCleaner may bind again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Cleaner service connection.
 */
class WhiteListConnection implements ServiceConnection {
	final WhiteListManager host;
	
	WhiteListConnection(WhiteListManager host) {
		this.host = host;
	}
	
    @Override
    public void onServiceDisconnected(ComponentName name) {
    	host.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    	host.service = CleanerServiceStub.asInterface(service);
    }
}
