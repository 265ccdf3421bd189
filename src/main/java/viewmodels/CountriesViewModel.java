/*
 * Creates the countries LiveData on the first getCountries call and starts one repository load
 * into it. Later calls on the same ViewModel return that same object, so every observer shares one
 * load.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import offers.LocationRepository;

import rs.evvalix.app.models.location.Country;

/**
 * The countries with offers, loaded once however often they are asked for.
 */
public class CountriesViewModel extends ViewModel {

    private MutableLiveData<List<Country>> countries;

    public LiveData<List<Country>> getCountries() {
        if (countries == null) {
            countries = new MutableLiveData<>();
            new LocationRepository().loadCountries(countries);
        }
        return countries;
    }
}
