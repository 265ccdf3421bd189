/*
 * Fetches offers for a list of ids in one Retrofit call and converts each response item with
 * FavoriteOfferMapper before posting the list to LiveData that the caller supplies.
 */
package offers;

import androidx.lifecycle.MutableLiveData;

import app.favorites.FavoriteOfferMapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.api.OfferService;
import rs.evvalix.app.models.favorites.FavoriteOffer;
import rs.evvalix.app.models.favorites.FavoriteOfferApiResponse;

public class OfferRepository {
    /**
     * Each repository creates its own service from the shared client.
     */
    private OfferService offerService = APIClient.getClient().create(OfferService.class);

    /**
     * An error response or a null body posts an empty list, and a transport failure posts null.
     * Nothing is posted when result is null or has no observers.
     */
    public void loadOffersByIds(List<String> ids, MutableLiveData<List<FavoriteOffer>> result) {
        offerService.getOffersByIds(ids).enqueue(new Callback<List<FavoriteOfferApiResponse>>() {
            @Override
            public void onResponse(Call<List<FavoriteOfferApiResponse>> call, Response<List<FavoriteOfferApiResponse>> response) {
                List<FavoriteOffer> offers = new ArrayList<>();
                if(response.isSuccessful()) {
                    List<FavoriteOfferApiResponse> responseData = response.body();
                    if(responseData != null) {
                        for(int i = 0; i < responseData.size(); i++) {
                            // Keeps the server's order, one FavoriteOffer per response item.
                            offers.add(FavoriteOfferMapper.toFavoriteOffer(responseData.get(i)));
                        }
                    }
                } else {
                    System.out.println(response.errorBody());
                }

                if(result != null && result.hasObservers()) {
                    result.postValue(offers);
                }
            }

            @Override
            public void onFailure(Call<List<FavoriteOfferApiResponse>> call, Throwable t) {
                t.printStackTrace();
                if(result != null && result.hasObservers()) {
                    result.postValue(null);
                }
            }
        });
    }
}
