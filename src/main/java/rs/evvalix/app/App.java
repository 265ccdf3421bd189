/*
 * Application class that, at process start, creates the shared favorites store and initializes
 * Firebase with its Remote Config singleton before any activity runs.
 */
package rs.evvalix.app;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import offers.FavoritesStore;

public class App extends Application {
    private FavoritesStore favoritesStore;

    /**
     * 3600 seconds, so HomeActivity fetches Remote Config at most once an hour.
     */
    public static long getCacheExpirationSeconds() {
        return 3600;
    }

    private void initServices() {
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance();
    }

    public FavoritesStore getFavoritesStore() {
        return this.favoritesStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.favoritesStore = new FavoritesStore(getApplicationContext());
        initServices();
    }
}
