/*
 * Retrofit declarations for location lookups, each a GET under api2/locations resolved against the
 * client's base URL and returning a list: city parts filtered by search term and country,
 * countries with offers, and all-level searches of city parts or locations.
 */
package rs.evvalix.app.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;

public interface LocationsApiService {
    @GET("api2/locations/filterLocations")
    Call<List<CityPartLocation>> filterLocations(@Query("searchTerm") String searchTerm, @Query("countryId") String countryId);

    @GET("api2/locations/countriesWithOffers")
    Call<List<Country>> getCountries();

    @GET("api2/locations/searchAllLevelCityParts")
    Call<List<CityPartLocation>> searchAllLevelCityParts(@Query("cityId") String cityId, @Query("query") String query);

    @GET("api2/locations/searchAllLevelLocations")
    Call<List<CityPartLocation>> searchAllLevelLocations(@Query("query") String query);
}
