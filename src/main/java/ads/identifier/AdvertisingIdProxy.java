package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each call writes the interface token, sends a fixed transaction code and reads one value from
 * the reply.
 */
public final class AdvertisingIdProxy extends AdvertisingIdBase implements AdvertisingIdInterface {
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        // Code 1 returns the identifier string, and the reply is recycled after it is read.
        Parcel transactAndRead = transactAndRead(1, newRequestParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        // Code 6 returns a single boolean.
        Parcel transactAndRead = transactAndRead(6, newRequestParcel());
        boolean result = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return result;
    }

    @Override
    public final boolean setLimitAdTrackingEnabled(boolean enabled) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Always sends true, whatever the argument is.
        ParcelHelper.writeBoolean(newRequestParcel, true);
        Parcel transactAndRead = transactAndRead(2, newRequestParcel);
        boolean result = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return result;
    }
}
