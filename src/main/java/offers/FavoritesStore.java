/*
 * Keeps favorite offer ids as a JSON array string, held in memory in idsJson and in private shared
 * preferences under one key. The constructor loads the stored string, or an empty array if none is
 * stored. toggleFavorite and removeFavorite parse it, edit the array and write it back through
 * saveArray, and isFavorite and getIdsJson read the in-memory copy.
 */
package offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import rs.evvalix.app.R;

public class FavoritesStore {
    private static final String PREFERENCES_NAME = "REAL_ESTATE_FAVORITES_IDS";
    private static final String IDS_KEY = "REAL_ESTATE_FAVORITES_IDS";
    private final Context context;
    private final SharedPreferences prefs;
    private String idsJson;

    public FavoritesStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        idsJson = prefs.getString(IDS_KEY, "[]");
    }

    /**
     * The in-memory copy is updated before the asynchronous apply, so isFavorite sees the change
     * at once.
     */
    private void saveArray(JSONArray idsArr) {
        this.idsJson = idsArr.toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(IDS_KEY, idsArr.toString());
        editor.apply();
    }

    /**
     * Returns true only when the id was added; a removal, the limit and a parse error all return
     * false. With 30 ids stored, a new id is refused with a toast, while a stored id is still
     * removed.
     */
    public boolean toggleFavorite(String id) {
        try {
            JSONArray idsArr = new JSONArray(idsJson);
            // Allow max 30 favorites
            if (idsArr.length() >= 30 && !isFavorite(id)) {
                Toast.makeText(context, R.string.advertisement_favorites_maximum, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!isFavorite(id)) {
                idsArr.put(id);
                saveArray(idsArr);
                return true;
            } else {
                for(int i = 0; i < idsArr.length(); i++) {
                    if (idsArr.getString(i).equals(id)) {
                        idsArr.remove(i);
                        saveArray(idsArr);
                        return false;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void removeFavorite(String id) {
        try {
            JSONArray idsArr = new JSONArray(idsJson);
            for(int i = 0; i < idsArr.length(); i++) {
                if (idsArr.getString(i).equals(id)) {
                    idsArr.remove(i);
                    saveArray(idsArr);
                    return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIdsJson() {
        return this.idsJson;
    }

    public boolean isFavorite(String id) {
        // Looks for the quoted id inside the JSON text without parsing it, so "42" is found in
        // ["7","42"].
        return idsJson.contains("\"" + id + "\"");
    }
}
