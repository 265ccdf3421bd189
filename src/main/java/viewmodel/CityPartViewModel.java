package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import offers.LocationRepository;
import offers.OfferFilter;

import rs.evvalix.app.models.location.CityPartLocation;

/**
 * Searches the city parts of the country chosen in the shared OfferFilter.
 */
public class CityPartViewModel extends ViewModel {

    private final LocationRepository repository = new LocationRepository();

    /**
     * Each search answers on its own LiveData. OfferFilter always holds a country (the default one
     * until the form chooses another), so the search covers that country.
     */
    public LiveData<List<CityPartLocation>> searchCityParts(String query) {
        MutableLiveData<List<CityPartLocation>> result = new MutableLiveData<>();
        repository.loadFilteredLocations(result, query, OfferFilter.getInstance().getCountry().getId());
        return result;
    }
}
