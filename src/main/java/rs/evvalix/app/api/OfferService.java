/*
 * Retrofit declarations for listing calls: one offer by id, pages of new-construction projects and
 * their children, a filtered search, and a batch lookup of saved offers by id. Each returns a Call
 * the caller must enqueue or execute.
 */
package rs.evvalix.app.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rs.evvalix.app.models.favorites.FavoriteOfferApiResponse;
import rs.evvalix.app.models.list.SingleOfferApiResponse;
import rs.evvalix.app.models.single.SingleOffer;

public interface OfferService {
    @GET("api2/getAdvertisementById")
    Call<SingleOffer> getAdvertisementById(@Query("id") String id);

    @GET("api2/newConstructionProjects")
    Call<List<SingleOfferApiResponse>> getNewConstructionProjects(@Query("page") String page);

    @GET("api2/newConstructionProjectsChildren")
    Call<List<SingleOfferApiResponse>> getNewConstructionProjectsChildren(@Query("id") String id);

    /**
     * Free-form filters go through the map; each list becomes one repeated key per element, so
     * floors [1, 2] sends floors[]=1&floors[]=2, and a null list adds nothing.
     */
    @GET("api2/advertisements")
    Call<List<SingleOfferApiResponse>> getOffers(@QueryMap Map<String, String> params, @Query("cityPartIds[]") List<String> cityPartIds, @Query("realEstateStates[]") List<String> realEstateStates, @Query("realEstateTypes[]") List<String> realEstateTypes, @Query("heatingSystem[]") List<String> heatingSystems, @Query("floors[]") List<Integer> floors, @Query("positions[]") List<String> positions);

    @GET("api2/getAdvertisementsByIds?key=YOUR_API_KEY")
    Call<List<FavoriteOfferApiResponse>> getOffersByIds(@Query("advertisementsIds[]") List<String> advertisementIds);
}
