package rs.evvalix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;

import listings.ListingsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rs.evvalix.app.api.APIClient;

/**
 * Does the host's part that Android does on a device: installs the Picasso provider, starts the
 * manifest's launcher activity and each activity an activity starts. The listings API is the
 * stand-in server in stubs/, started once and pointed at by APIClient.BASE_URL.
 */
public final class AppHost {
    private static ListingsServer server;

    private AppHost() {
    }

    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = ListingsServer.start("stubs/listings.json", 0);
        }
        APIClient.BASE_URL = server.url();
        return server.url();
    }

    /** Starts the app from its launcher activity and follows it to the screen it opens. */
    public static Activity launch() throws IOException {
        startServer();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(launcher));
    }

    /** Starts the activity the given one started last; null when it started none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
