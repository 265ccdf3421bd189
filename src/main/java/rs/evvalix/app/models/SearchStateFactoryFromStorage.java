/*
 * Restores the last saved SearchState from SharedPreferences, or returns null. Data written under
 * an older or missing version is cleared and the current version is recorded. Otherwise the stored
 * JSON is parsed with Moshi and RealEstateTypeAdapter, the same setup saveSearchStateInstance
 * uses. Any parse failure also yields null.
 */
package rs.evvalix.app.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import rs.evvalix.app.models.search.realEstateType.RealEstateTypeAdapter;

public class SearchStateFactoryFromStorage {
    private static final String TAG = "SSFactoryFromStorage";

    public static SearchState make(Context context) {


        final SharedPreferences prefs = context.getSharedPreferences(SearchState.PREFS_NAME, Context.MODE_PRIVATE);

        // Stored state from an older format is discarded
        if (SearchState.SHARED_PREFERENCE_VERSION > prefs.getInt(SearchState.PREFS_VERSION_ARG, -1)) {
            // With no version saved the default -1 is below 2, so the first load clears the JSON,
            // records the current version and returns null.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SearchState.PREFS_ARG, "");
            editor.putInt(SearchState.PREFS_VERSION_ARG, SearchState.SHARED_PREFERENCE_VERSION);
            editor.apply();

            return null;
        }

        // The empty default when nothing is stored cannot be parsed, so it ends in the catch
        // below.
        String searchStateJson = prefs.getString(SearchState.PREFS_ARG, "");

        final Moshi serializer = new Moshi.Builder()
            .add(new RealEstateTypeAdapter())
            .build();

        // Any exception, not only malformed JSON, is caught and gives null, so callers see no
        // saved state either way.
        try {
            return serializer.adapter(SearchState.class).fromJson(searchStateJson);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
