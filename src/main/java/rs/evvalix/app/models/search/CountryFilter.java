/*
 * Builds a multi-choice filter with one option per country and pre-selects the option whose name
 * matches the country from the search state. The selected country is read back by taking the first
 * selected option's id, falling back to the OfferFilter singleton's country when no option is
 * selected, and then matching that id against the stored country list.
 */
package rs.evvalix.app.models.search;

import java.util.ArrayList;
import java.util.List;

import offers.OfferFilter;

import rs.evvalix.app.models.location.Country;

public class CountryFilter extends MultiChoiceFilter {

    List<Country> countries;
    Country selectedCountryFromSearchState;

    public CountryFilter(final List<Country> countries, final Country selectedCountryFromSearchState) {
        super();
        final List<Option> options = new ArrayList<>();
        this.countries = countries;
        this.selectedCountryFromSearchState = selectedCountryFromSearchState;
        for (final Country country : countries) {
            boolean selected = false;
            // With no country in the search state, every option starts unselected.
            if (selectedCountryFromSearchState != null) {
                // Matching is by name, not id, so countries with equal names would all be
                // selected.
                selected = selectedCountryFromSearchState.getName().equals(country.getName());
            }
            options.add(new Option(country.getName(), selected, country.getId()));
        }
        this.options = options;
    }

    public Country getSelectedCountry() {
        String selectedCountryId = getSelectedCountryId();
        // With no option selected the id is null, so the country held by OfferFilter is used
        // instead.
        if (selectedCountryId == null || selectedCountryId.isEmpty()) {
            selectedCountryId = OfferFilter.getInstance().getCountry().getId();
        }
        for (final Country c : countries) {
            if (c.getId().equals(selectedCountryId)) {
                return c;
            }
        }

        // Null when the chosen id matches no country in the list.
        return null;
    }

    public Country getSelectedCountryFromSearchState() {
        return selectedCountryFromSearchState;
    }

    public String getSelectedCountryId() {
        for (final Option option : this.options) {
            if (option.isSelected()) {
                return option.getId();
            }

        }
        return null;
    }

    public void setSelectedCountryFromSearchState(final Country country) {
        this.selectedCountryFromSearchState = country;
    }
}
