/*
 * Fetches one offer through a service created from the shared API client and delivers it
 * asynchronously through LiveData that the caller passes in.
 */
package offers;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.api.OfferService;
import rs.evvalix.app.models.single.SingleOffer;

/**
 * Loads one offer by id. A successful response posts its body; an error response, such as an
 * unknown offer's, or a transport failure posts null.
 */
public class SingleOfferLoader {
    private OfferService offerService = APIClient.getClient().create(OfferService.class);

    /**
     * result must be non-null; unlike the list loaders, this method posts to it whether or not it
     * has observers.
     */
    public void loadSingleOffer(String id, MutableLiveData<SingleOffer> result) {
        offerService.getAdvertisementById(id).enqueue(new Callback<SingleOffer>() {
            @Override
            public void onResponse(Call<SingleOffer> call, Response<SingleOffer> response) {
                // A successful response with a null body also takes the null branch.
                if (response.isSuccessful() && response.body() != null) {
                    result.postValue(response.body());
                } else {
                    Log.e("getSingleOffer", "Failed to get single offer. Response code: " + response.code());
                    result.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<SingleOffer> call, Throwable t) {
                Log.e("getSingleOffer", "Failed to get single offer: " + t.getMessage());
                result.postValue(null);
            }
        });
    }
}
