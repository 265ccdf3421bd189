/*
 * Turns a raw binder into an AdvertisingIdInterface: null stays null, a same-process
 * implementation registered under the token is returned directly, and any other binder is wrapped
 * in a proxy that transacts over it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends BinderStub implements AdvertisingIdInterface {
    public static AdvertisingIdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (local instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) local;
        }
        return new AdvertisingIdProxy(binder);
    }
}
