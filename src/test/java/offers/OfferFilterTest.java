/*
 * Tests how OfferFilter turns a SearchState into the query-parameter map and into the separate
 * lists the offer request carries: city part ids, floors, positions, types, states and heating
 * systems. buildSearch takes the state and toQueryMap builds the map for a page. Every test here
 * reads the list getters only after toQueryMap. The helpers build selections by position and plain
 * states, so each test sets only what it checks.
 */
package offers;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.*;

import rs.evvalix.app.TestSupport;
import rs.evvalix.app.models.*;
import rs.evvalix.app.models.SearchState.*;
import rs.evvalix.app.models.location.*;
import rs.evvalix.app.models.search.MultiChoiceFilter;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.HouseType;

/** OfferFilter turns a SearchState into the query map and the list parameters. */
public class OfferFilterTest {
    private OfferFilter filter;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        filter = OfferFilter.getInstance();
    }

    /** Selects the filter's options by position. */
    public static <T extends MultiChoiceFilter> T select(T filter, boolean... flags) {
        // saveOptions takes the flags in option order, true marking a selected option. The filter
        // is returned so the call can be nested inside a constructor call.
        filter.saveOptions(flags);
        return filter;
    }

    static Map<String, String> map(String... keysAndValues) {
        // Insertion order only makes a failed comparison easier to read, since Map.equals ignores
        // order. Keys and values alternate, so an odd count fails on the missing value.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A plain state: only the deal, category, ranges and places. */
    static SearchState plain(RentOrSell rentOrSell, Category category, int priceFrom, int priceTo,
                             List<CityPartLocation> parts, Country country, FloorsAndPositions floors) {
        // Zeros fill the other ranges, nulls fill the option filters, and all three flags are
        // false.
        return new SearchState(rentOrSell, category, priceFrom, priceTo, 0, 0, 0, 0, 0, 0, null, null,
                false, false, false, parts, null, floors, country);
    }

    @Test
    public void aSearchStateBecomesTheQueryMapAndTheListParameters() {
        // Every zero bound is left out of the map, so only the price from 50000, both surface
        // bounds and the land from 500 are sent.
        SearchState state = new SearchState(RentOrSell.SELL, Category.HOUSES, 50000, 0, 40, 120, 0, 0, 500, 0,
                select(new RealEstateState(), false, true),
                select(new HouseType(), true, false, false, false, false, true),
                true, false, true,
                List.of(new CityPartLocation("p11", "Vračar"), new CityPartLocation("p12", "Novi Beograd")),
                select(new HeatingSystemType(), true, false, true),
                select(new FloorsAndPositions(), true, false, true, false, true, false, true),
                null);
        // LATEST is sent as sort=datumu_nanize.
        state.sortBy(State.Sort.LATEST);

        filter.buildSearch(state);
        Map<String, String> query = filter.toQueryMap(2);

        // Of the three flags true, false and true, only the true ones add keys.
        assertEquals(map("key", "YOUR_API_KEY", "transactionType", "prodaja", "categoryType", "kuce",
                "priceRangeFrom", "50000", "surfaceAreaFrom", "40", "surfaceAreaTo", "120", "landAreaFrom", "500",
                "onlyWithPhotos", "true", "isRegistered", "true", "sort", "datumu_nanize", "page", "2"), query);
        assertEquals(List.of("p11", "p12"), filter.getCityPartIds());
        // The seven floor flags split into floor numbers and position names, and the selected ones
        // land in two separate lists.
        assertEquals(List.of(1, 3), filter.getFloors());
        assertEquals(List.of("suteren", "visoko-prizemlje"), filter.getPositions());
        assertEquals(List.of("porodicna-kuca", "montazene-kuce"), filter.getRealEstateTypes());
        // Only the second state option is selected, so one value is sent.
        assertEquals(List.of("novogradnja"), filter.getRealEstateStates());
        assertEquals(List.of("centralno-grejanje", "ta-pec"), filter.getHeatingSystems());
    }

    @Test
    public void unboundedRangesAreLeftOut() {
        // Integer.MAX_VALUE as the upper price bound is left out just like 0, and so is the lower
        // bound of 0.
        filter.buildSearch(plain(RentOrSell.RENT, Category.APARTMENTS, 0, Integer.MAX_VALUE, null, null, null));

        assertEquals(map("key", "YOUR_API_KEY", "transactionType", "izdavanje", "categoryType", "stanovi",
                "page", "1"), filter.toQueryMap(1));
        assertEquals(List.of(), filter.getFloors());
        assertEquals(List.of(), filter.getPositions());

        filter.buildSearch(plain(RentOrSell.SELL, Category.OFFICE_SPACE, 0, 90000, null, null, null));
        Map<String, String> query = filter.toQueryMap(1);
        // A real upper bound is sent on its own when the lower one is 0.
        assertEquals("90000", query.get("priceRangeTo"));
        assertFalse(query.containsKey("priceRangeFrom"));
    }

    @Test
    public void withoutCityPartsTheCountryIsSent() {
        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0, null,
                new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora"), null));
        filter.toQueryMap(1);
        // With no city parts picked, the country's id fills the city part list.
        assertEquals(List.of("cgT4m9Qx2LpWe7Ra1Zk"), filter.getCityPartIds());
    }

    @Test
    public void withoutCityPartsOrCountrySerbiaIsSent() {
        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0, null, null, null));
        filter.toQueryMap(1);
        // With neither city parts nor a country, the id that the countries list pairs with Srbija
        // is sent.
        assertEquals(List.of("nqzAYmYBN5vgk7Geu8TB"), filter.getCityPartIds());
    }

    @Test
    public void cityPartsAreSentInsteadOfTheCountry() {
        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0,
                List.of(new CityPartLocation("p41", "Centar")), new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora"), null));
        filter.toQueryMap(1);
        // Picked city parts replace the country id.
        assertEquals(List.of("p41"), filter.getCityPartIds());

        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0, null,
                new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora"), null));
        filter.toQueryMap(1);
        // Building the map twice leaves the country id in the list once, so later pages add no
        // duplicates.
        filter.toQueryMap(2);
        assertEquals(List.of("cgT4m9Qx2LpWe7Ra1Zk"), filter.getCityPartIds());
    }

    @Test
    public void notTheLastFloorIsSentOnlyWhilePicked() {
        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0, null, null,
                select(new FloorsAndPositions(), false, false, false, true)));
        // Setting only the fourth flag sends isLastFloor=true; with no floor selection the key is
        // absent.
        assertEquals("true", filter.toQueryMap(1).get("isLastFloor"));

        filter.buildSearch(plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0, null, null, null));
        assertFalse(filter.toQueryMap(1).containsKey("isLastFloor"));
    }

    @Test
    public void resetStartsTheLatestList() {
        filter.buildSearch(plain(RentOrSell.RENT, Category.HOUSES, 100, 900, List.of(new CityPartLocation("p11", "Vračar")),
                null, select(new FloorsAndPositions(), true, false, false, false, true)));
        filter.toQueryMap(1);

        // reset clears the search and also returns a new OfferSearch sorted by latest.
        OfferSearch latest = filter.reset();

        assertEquals("datumu_nanize", latest.getSortBy());
        // After reset the city part ids stay null, even after toQueryMap. A built search without
        // places falls back to a country instead.
        assertNull(filter.getCityPartIds());
        // The reset map carries only the key, the sort and the page.
        assertEquals(map("key", "YOUR_API_KEY", "sort", "datumu_nanize", "page", "1"), filter.toQueryMap(1));
        assertNull(filter.getCityPartIds());
        assertEquals(List.of(), filter.getFloors());
        assertEquals(List.of(), filter.getPositions());
    }
}
