package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the cleaner app's service: adds packages to or removes them from its white
 * list.
 */
public interface CleanerService extends IInterface {
    String DESCRIPTOR = "com.qihoo360.mobilesafe.service.ISysClear";

    void updateWhiteList(List<CleanItem> items) throws RemoteException;
}
