package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Turns the binder of the cleaner service into a CleanerService: the local object when the
 * service lives in this process, else a proxy that sends each call as one transaction.
 */
public final class CleanerServiceStub {
    static final int TRANSACTION_updateWhiteList = IBinder.FIRST_CALL_TRANSACTION;

    private CleanerServiceStub() {
    }

    public static CleanerService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface local = binder.queryLocalInterface(CleanerService.DESCRIPTOR);
        if (local instanceof CleanerService) {
            return (CleanerService) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements CleanerService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void updateWhiteList(List<CleanItem> items) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeTypedList(items);
                remote.transact(TRANSACTION_updateWhiteList, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
