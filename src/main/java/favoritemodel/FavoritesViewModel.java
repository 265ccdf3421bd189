package favoritemodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import offers.OfferRepository;

import org.json.JSONArray;
import org.json.JSONException;

import rs.evvalix.app.models.favorites.FavoriteOffer;

/**
 * The favorite offers, loaded by their ids in the stored order.
 */
public class FavoritesViewModel extends ViewModel {

    private final OfferRepository repository = new OfferRepository();
    private List<String> favoriteIds = new ArrayList<>();
    private MutableLiveData<List<FavoriteOffer>> favorites;

    /**
     * Takes the ids as FavoritesStore keeps them, a JSON array of strings.
     */
    public void setFavoriteIds(String idsJson) {
        favoriteIds = new ArrayList<>();
        try {
            JSONArray ids = new JSONArray(idsJson);
            for (int i = 0; i < ids.length(); i++) {
                favoriteIds.add(ids.getString(i));
            }
        } catch (JSONException e) {
            Log.e("FavoritesViewModel", "bad favorite ids: " + idsJson);
        }
    }

    /**
     * A refresh loads anew into new LiveData, since the screen observes it again.
     */
    public LiveData<List<FavoriteOffer>> getFavorites(boolean refresh) {
        if (refresh || favorites == null) {
            favorites = new MutableLiveData<>();
            repository.loadOffersByIds(favoriteIds, favorites);
        }
        return favorites;
    }
}
