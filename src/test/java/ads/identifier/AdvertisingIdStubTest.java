/*
 * Checks how AdvertisingIdStub.asInterface maps a binder to an interface: null gives null, an
 * object that is itself a stub comes back unchanged, and any other binder is wrapped in an
 * AdvertisingIdProxy whose calls become Binder transactions. A Binder subclass plays the remote
 * side. It answers transaction codes and records each call, so the test can compare the proxy's
 * traffic with the expected sequence.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertisingIdStubTest {
    /**
     * Interface token the remote side enforces on every incoming parcel; a proxy that wrote a
     * different token would make enforceInterface throw.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private static class LocalService extends AdvertisingIdStub {
        @Override
        public String getId() {
            return "local";
        }

        @Override
        public boolean isLimitAdTrackingEnabled() {
            return false;
        }

        @Override
        public boolean setLimitAdTrackingEnabled(boolean enabled) {
            return enabled;
        }
    }

    /** A remote service: answers codes 1, 6 and 2 and records what it was sent. */
    private static class RemoteService extends Binder {
        final List<String> calls = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            // The no-exception header goes first, before any result, which is the layout
            // Parcel.readException expects on the reading side.
            reply.writeNoException();
            switch (code) {
                case 1:
                    calls.add("getId");
                    reply.writeString("remote-id");
                    return true;
                case 6:
                    calls.add("isLimit");
                    reply.writeInt(1);
                    return true;
                case 2:
                    // The service echoes the int it receives, so the recorded "setLimit 1" and the
                    // proxy's true result both reflect what the proxy wrote for false.
                    int sent = data.readInt();
                    calls.add("setLimit " + sent);
                    reply.writeInt(sent);
                    return true;
                // Unknown codes return false, so Binder reports the transaction as not handled.
                default:
                    return false;
            }
        }
    }

    @Test
    public void asInterfaceHandlesNullLocalAndRemoteBinders() throws Exception {
        assertNull(AdvertisingIdStub.asInterface(null));

        LocalService local = new LocalService();
        // A stub is its own interface, so no proxy is made for a local object.
        assertSame(local, AdvertisingIdStub.asInterface(local));

        RemoteService remote = new RemoteService();
        AdvertisingIdInterface proxy = AdvertisingIdStub.asInterface(remote);
        assertTrue(proxy instanceof AdvertisingIdProxy);
        assertSame(remote, proxy.asBinder());
        assertEquals("remote-id", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.setLimitAdTrackingEnabled(false));
        assertEquals(List.of("getId", "isLimit", "setLimit 1"), remote.calls);
        // The local stub returns its argument directly, with no parcel in between, so false comes
        // back false.
        assertFalse(local.setLimitAdTrackingEnabled(false));
    }
}
