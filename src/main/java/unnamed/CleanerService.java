package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the mobile-safe app's cleaner service (action
 * com.qihoo360.mobilesafe.service.SYS_CLEAR): adds packages to or removes them from the cleaner's
 * white list.
 */
public interface CleanerService extends IInterface {
    String DESCRIPTOR = "com.qihoo360.mobilesafe.service.ISysClear";

    void updateWhiteList(List<CleanItem> items) throws RemoteException;
}
