/*
 * Fetches location suggestions and the country list through Retrofit and hands successful results
 * to LiveData that the caller supplies. Both calls are asynchronous: each method returns at once,
 * and a later callback posts the body.
 */
package offers;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.api.LocationsApiService;
import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;

public class LocationRepository {
    /**
     * Each repository instance creates its own service proxy from the shared client.
     */
    private LocationsApiService locationsService = APIClient.getClient().create(LocationsApiService.class);

    /**
     * On an error code, a null body or a transport failure, only a log line is written and the
     * LiveData keeps its previous value, so observers get no signal.
     */
    public void loadFilteredLocations(MutableLiveData<List<CityPartLocation>> locationsLiveData, String searchQuery, String countryId) {
        locationsService.filterLocations(searchQuery, countryId).enqueue(new Callback<List<CityPartLocation>>() {
            @Override
            public void onResponse(Call<List<CityPartLocation>> call, Response<List<CityPartLocation>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    locationsLiveData.postValue(response.body());
                } else {
                    Log.e("filterLocations", "Failed to fetch locations. Response code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<CityPartLocation>> call, Throwable t) {
                Log.e("filterLocations", "API call failed: " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as loadFilteredLocations and the same log tag, with no query arguments.
     */
    public void loadCountries(MutableLiveData<List<Country>> res) {
        locationsService.getCountries().enqueue(new Callback<List<Country>>() {
            @Override
            public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    res.postValue(response.body());
                } else {
                    Log.e("filterLocations", "Failed to fetch locations. Response code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Country>> call, Throwable t) {
                Log.e("filterLocations", "API call failed: " + t.getMessage());
            }
        });
    }
}
