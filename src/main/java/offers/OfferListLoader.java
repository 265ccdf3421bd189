/*
 * Requests pages of offers and new-construction listings through Retrofit and turns each response
 * into list items. An ad item goes before any offer whose position across pages timedLabels
 * labels. All three load methods share one flow: a response records success or failure on the
 * Firebase trace, stops it and maps the offers, while a transport failure records failure.
 * loadOffers reads the list filters from the OfferFilter singleton, so OfferFilter.toQueryMap must
 * run first for them to match the query map.
 */
package offers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.metrics.Trace;

import app.list.ListItemMapper;
import app.list.TimedLabels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.api.OfferService;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.list.SingleOfferApiResponse;

public class OfferListLoader {
    /**
     * Receives the success attribute and is stopped in every callback of every load method.
     */
    private Trace trace;
    /**
     * A 1-based page number, used only to turn an offer's index within a response into its
     * position across all pages.
     */
    private int page;
    private TimedLabels timedLabels;

    private OfferService offerService = APIClient.getClient().create(OfferService.class);

    public OfferListLoader(Trace trace, int page, TimedLabels timedLabels) {
        this.trace = trace;
        this.page = page;
        this.timedLabels = timedLabels;
    }

    /**
     * Expects a successful response with a non-null body, and appends to result without clearing
     * it.
     */
    private void addOffersWithAds(Response<List<SingleOfferApiResponse>> response, List<ListItemModel> result) {
        List<SingleOfferApiResponse> responseData = response.body();

        for(int i = 0; i < responseData.size(); i++) {
            ListItemModel itemModel = ListItemMapper.toListItem(responseData.get(i));

            // 1-based position across pages of 50 offers
            long position = ((page - 1) * 50L) + i + 1;
            // For page 2 and i = 4 the position is 55; a non-null label there creates an ad item,
            // added just ahead of that offer.
            String dfpAdUnit = timedLabels.labelAt(position);
            if(dfpAdUnit != null) {
                ListItemModel adItemModel = new ListItemModel();
                adItemModel.itemType = ListItemModel.ITEM_TYPE_DFP_AD;
                adItemModel.dfpAdUnit = dfpAdUnit;
                result.add(adItemModel);
            }
            result.add(itemModel);
        }
    }

    /**
     * An error response posts an empty list and a transport failure posts null, so observers can
     * tell the two apart. Nothing is posted when listingData is null or has no observers, and the
     * result is then dropped.
     */
    public void loadNewConstructionProjects(String advertisementId, MutableLiveData<List<ListItemModel>> listingData) {
        offerService.getNewConstructionProjects(advertisementId).enqueue(new Callback<List<SingleOfferApiResponse>>() {
            @Override
            public void onResponse(Call<List<SingleOfferApiResponse>> call, Response<List<SingleOfferApiResponse>> response) {
                List<ListItemModel> result = new ArrayList<>();
                if(response.isSuccessful()) {
                    trace.putAttribute("success", "1");
                    trace.stop();
                    addOffersWithAds(response, result);
                } else {
                    trace.putAttribute("success", "0");
                    trace.stop();
                    System.out.println(response.errorBody());
                }

                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(result);
                }
            }

            @Override
            public void onFailure(Call<List<SingleOfferApiResponse>> call, Throwable t) {
                trace.putAttribute("success", "0");
                trace.stop();
                t.printStackTrace();
                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(null);
                }
            }
        });
    }

    /**
     * Same flow as loadNewConstructionProjects, against the children endpoint.
     */
    public void loadNewConstructionChildren(String advertisementId, MutableLiveData<List<ListItemModel>> listingData) {
        offerService.getNewConstructionProjectsChildren(advertisementId).enqueue(new Callback<List<SingleOfferApiResponse>>() {
            @Override
            public void onResponse(Call<List<SingleOfferApiResponse>> call, Response<List<SingleOfferApiResponse>> response) {
                List<ListItemModel> result = new ArrayList<>();
                if(response.isSuccessful()) {
                    trace.putAttribute("success", "1");
                    trace.stop();
                    addOffersWithAds(response, result);
                } else {
                    trace.putAttribute("success", "0");
                    trace.stop();
                    System.out.println(response.errorBody());
                }

                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(result);
                }
            }

            @Override
            public void onFailure(Call<List<SingleOfferApiResponse>> call, Throwable t) {
                trace.putAttribute("success", "0");
                trace.stop();
                t.printStackTrace();
                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(null);
                }
            }
        });
    }

    /**
     * Returns listingData itself right away, before the response arrives; the outcome reaches it
     * later, as in loadNewConstructionProjects.
     */
    public LiveData<List<ListItemModel>> loadOffers(Map<String, String> queryMap, MutableLiveData<List<ListItemModel>> listingData) {
        // The list filters go as separate arguments beside the map; getCityPartIds and
        // getRealEstateStates pass null where their lists are empty.
        offerService.getOffers(
                queryMap,
                OfferFilter.getInstance().getCityPartIds(),
                OfferFilter.getInstance().getRealEstateStates(),
                OfferFilter.getInstance().getRealEstateTypes(),
                OfferFilter.getInstance().getHeatingSystems(),
                OfferFilter.getInstance().getFloors(),
                OfferFilter.getInstance().getPositions()
        ).enqueue(new Callback<List<SingleOfferApiResponse>>() {
            @Override
            public void onResponse(Call<List<SingleOfferApiResponse>> call, Response<List<SingleOfferApiResponse>> response) {
                List<ListItemModel> result = new ArrayList<>();
                if(response.isSuccessful()) {
                    trace.putAttribute("success", "1");
                    trace.stop();
                    addOffersWithAds(response, result);
                } else {
                    trace.putAttribute("success", "0");
                    trace.stop();
                    System.out.println(response.errorBody());
                }

                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(result);
                }
            }

            @Override
            public void onFailure(Call<List<SingleOfferApiResponse>> call, Throwable t) {
                trace.putAttribute("success", "0");
                trace.stop();
                t.printStackTrace();
                if(listingData != null && listingData.hasObservers()) {
                    listingData.postValue(null);
                }
            }
        });

        return listingData;
    }

    /**
     * Affects responses handled after the call, because addOffersWithAds reads page when each
     * response is mapped.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
