/*
 * Holds a remote binder and the fixed interface token for advertising-id calls. Subclasses create
 * a request with newRequestParcel, then hand it to transactAndRead, which sends it and returns the
 * reply for them to read and recycle.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdvertisingIdBase(IBinder binder, String descriptor) {
        this.binder = binder;
        // The interface token is fixed; the passed descriptor is not used.
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply; on a RuntimeException
            // the reply is recycled before rethrowing, while the request is recycled in every case
            // by the finally block.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
