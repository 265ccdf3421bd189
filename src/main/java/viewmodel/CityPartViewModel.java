package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import offers.LocationRepository;
import offers.OfferFilter;

import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;

/**
 * Searches the city parts of the country chosen in the shared OfferFilter.
 */
public class CityPartViewModel extends ViewModel {

    private final LocationRepository repository = new LocationRepository();

    /**
     * Each search answers on its own LiveData. Without a chosen country every country is searched.
     */
    public LiveData<List<CityPartLocation>> searchCityParts(String query) {
        MutableLiveData<List<CityPartLocation>> result = new MutableLiveData<>();
        Country country = OfferFilter.getInstance().getCountry();
        repository.loadFilteredLocations(result, query, country != null ? country.getId() : null);
        return result;
    }
}
