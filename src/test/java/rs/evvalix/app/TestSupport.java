package rs.evvalix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import offers.OfferFilter;

/** What the tests share beside the host's part (AppHost). */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Forgets what an earlier test left in the app's singletons (the shared filter, Remote Config)
     * and points the app at the stand-in server, with the default Remote Config values.
     */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {OfferFilter.class, FirebaseRemoteConfig.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        System.clearProperty("remoteconfig.file");
        AppHost.startServer();
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view under root showing the given text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
