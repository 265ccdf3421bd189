/*
 * Stand-in for Firebase Remote Config, which is not served here. Not the Firebase SDK. Its "server"
 * is a properties file, named by the system property remoteconfig.file (default
 * stubs/remote-config.properties). A fetch reads the file and activates its values; within the
 * minimum fetch interval of the last fetch it answers from the values already active. A file that
 * can't be read fails the fetch. A key without a value reads as "" or 0.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Properties values = new Properties();
    private long minimumFetchIntervalInSeconds = 12 * 3600;
    private long lastFetchAt;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    /**
     * Answers true when the fetch activated other values than those active before.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (lastFetchAt != 0 && now - lastFetchAt < minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(false);
        }
        Properties fetched = new Properties();
        String file = System.getProperty("remoteconfig.file", "stubs/remote-config.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            fetched.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(values);
        values = fetched;
        lastFetchAt = now;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        return values.getProperty(key, "").trim();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
