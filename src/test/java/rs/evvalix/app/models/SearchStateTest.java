/*
 * Tests SearchState round trips through storage and its construction from the search form's button
 * ids and text fields, under Robolectric. A state is built either with the full constructor or
 * through the form helper. It is saved with saveSearchStateInstance into the application context's
 * shared preferences and read back with SearchStateFactoryFromStorage.make. bounds flattens the
 * eight numeric limits so each test compares them in one assertion.
 */
package rs.evvalix.app.models;

import static offers.OfferFilterTest.select;
import static org.junit.Assert.*;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import rs.evvalix.app.R;
import rs.evvalix.app.models.SearchState.*;
import rs.evvalix.app.models.location.*;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.*;

/** The search state through storage and from the search form. */
@RunWith(RobolectricTestRunner.class)
public class SearchStateTest {
    /**
     * Robolectric application context whose shared preferences hold the saved state between saving
     * and reading within a test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Passes the eight text fields in this order: price from and to, area from and to, rooms from
     * and to, land area from and to. Every later argument is null or false. Called with no fields
     * it passes eight nulls; passing between one and seven fields throws on indexing.
     */
    private static SearchState form(int rentOrSell, int category, String... fields) {
        String[] f = fields.length == 0 ? new String[8] : fields;
        return SearchStateFactoryFromForm.make(rentOrSell, category, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7],
                null, null, false, false, false, null, null, null, null);
    }

    /** Price, area, rooms and land area bounds as the state reports them. */
    private static int[] bounds(SearchState s) {
        // The order matches the form helper's field order, so an expected array lines up position
        // by position with the form arguments.
        return new int[] {s.getPriceFrom(), s.getPriceTo(), s.getSquareMetersFrom(), s.getSquareMetersTo(),
                s.getRoomsFrom(), s.getRoomsTo(), s.getLandAreaFrom(), s.getLandAreaTo()};
    }

    @Test
    public void aSavedStateReadsBackWithItsRealEstateType() {
        // The area upper bound is 0 here, and the house type flags passed to select are true at
        // indices 1 and 3, which read back as two slugs.
        SearchState saved = new SearchState(RentOrSell.RENT, Category.HOUSES, 100, 900, 50, 0, 2, 4, 300, 1200,
                select(new RealEstateState(), false, true),
                select(new HouseType(), false, true, false, true),
                true, false, true,
                List.of(new CityPartLocation("p11", "Vračar"), new CityPartLocation("p52", "Bečići")),
                select(new HeatingSystemType(), true, false, true),
                select(new FloorsAndPositions(), true, false, false, false, true),
                new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora"));
        saved.sortBy(State.Sort.LOWEST_PRICE);
        saved.saveSearchStateInstance(context);

        SearchState read = SearchStateFactoryFromStorage.make(context);

        assertNotNull(read);
        RealEstateType type = read.getRealEstateTypeInstance();
        assertTrue(type instanceof HouseType);
        assertEquals("Duplex kuće, Brvnara-vikendica", type.asString());
        assertArrayEquals(new String[] {"duplex-kuce", "brvnara-vikendica"}, read.getRealEstateTypes());
        assertEquals(RentOrSell.RENT, read.getRentOrSell());
        assertEquals(Category.HOUSES, read.getCategory());
        // The saved area upper bound of 0 reads back as Integer.MAX_VALUE, so zero there means no
        // limit. Every other bound comes back as saved.
        assertArrayEquals(new int[] {100, 900, 50, Integer.MAX_VALUE, 2, 4, 300, 1200}, bounds(read));
        assertArrayEquals(new String[] {"novogradnja"}, read.getRealEstateStates());
        assertArrayEquals(new String[] {"centralno-grejanje", "ta-pec"}, read.getHeatingSystem());
        assertArrayEquals(new String[] {"suteren", "1"}, read.getFloorsAndPositionsArray());
        assertEquals(true, read.isJustRealEstateWithImagesEnabled());
        assertEquals(false, read.isJustRealEstateWith3DTourEnabled());
        assertEquals(true, read.isRegistered());
        assertArrayEquals(new String[] {"p11", "p52"}, read.getCityPartsIds());
        assertEquals("cgT4m9Qx2LpWe7Ra1Zk", read.getCountryOrDefaultSerbia().getId());
        assertEquals("Crna Gora", read.getCountryOrDefaultSerbia().getName());
        // The sort chosen before saving comes back as its Serbian query string.
        assertEquals("ceni_navise", read.getSortAsSerbianString());
    }

    @Test
    public void eachRealEstateTypeKeepsItsClassAndSelection() {
        // Every type is saved under Category.APARTMENTS, so the restored class follows the stored
        // type, not the category. With one selected option, at index 2, asString equals that
        // option's name.
        for (RealEstateType type : new RealEstateType[] {new ApartmentType(), new HouseType(), new OfficeSpaceType()}) {
            type.saveOptions(new boolean[] {false, false, true});
            new SearchState(RentOrSell.SELL, Category.APARTMENTS, 0, 0, 0, 0, 0, 0, 0, 0, null, type,
                    false, false, false, null, null, null, null).saveSearchStateInstance(context);

            RealEstateType read = SearchStateFactoryFromStorage.make(context).getRealEstateTypeInstance();

            assertEquals(type.getClass(), read.getClass());
            assertEquals(type.getOptions().get(2).getName(), read.asString());
        }
    }

    @Test
    public void aStateOfAnOlderVersionIsDropped() {
        form(R.id.buy, R.id.house).saveSearchStateInstance(context);
        assertEquals(Category.HOUSES, SearchStateFactoryFromStorage.make(context).getCategory());

        // Rewrites only the stored version number, setting it one below the current, so the stored
        // data looks written under an earlier format version.
        context.getSharedPreferences(SearchState.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(SearchState.PREFS_VERSION_ARG, SearchState.SHARED_PREFERENCE_VERSION - 1).commit();

        // Reading rejects the outdated state, and the second read shows it is not handed back on a
        // later call.
        assertNull(SearchStateFactoryFromStorage.make(context));
        assertNull("dropped, not kept for later", SearchStateFactoryFromStorage.make(context));
    }

    @Test
    public void rentOrBuyAndCategoryComeFromTheButtonIds() {
        int[][] buttons = {{R.id.rent, R.id.apartment}, {R.id.buy, R.id.house}, {R.id.rent, R.id.office_space}};
        // Each expected line joins the enum names with their Serbian strings; for example, rent
        // plus apartment gives RENT, APARTMENTS, izdavanje, stanovi.
        String[] expected = {"RENT APARTMENTS izdavanje stanovi", "SELL HOUSES prodaja kuce",
                "RENT OFFICE_SPACE izdavanje poslovni-prostori"};
        for (int i = 0; i < buttons.length; i++) {
            SearchState s = form(buttons[i][0], buttons[i][1]);
            assertEquals(expected[i], s.getRentOrSell() + " " + s.getCategory() + " " + s.getRentOrSellinSerbian()
                    + " " + s.getCategoryInSerbian());
        }
    }

    @Test
    public void numberFieldsAreReadAndLandAreaIsTimesOneHundred() {
        // Only land area is scaled: the fields 5 and 12 become 500 and 1200, while price, area and
        // rooms keep their typed values.
        assertArrayEquals(new int[] {50000, 120000, 40, 90, 1, 3, 500, 1200},
                bounds(form(R.id.buy, R.id.house, "50000", "120000", "40", "90", "1", "3", "5", "12")));
    }

    @Test
    public void emptyAndNonNumberFieldsMeanNoLimit() {
        // Empty strings, all-null fields and text that is not a plain integer (a leading space, a
        // decimal, an exponent or a comma) all give the same result. Lower bounds are 0, price and
        // area upper bounds are Integer.MAX_VALUE, and rooms and land upper bounds are 0.
        for (SearchState s : new SearchState[] {
                form(R.id.buy, R.id.house, "", "", "", "", "", "", "", ""),
                form(R.id.buy, R.id.house),
                form(R.id.buy, R.id.house, "abc", "12.5", " 7", "1e3", "x", "-", "pet", "5,5")}) {
            assertArrayEquals(new int[] {0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, 0, 0, 0, 0}, bounds(s));
        }
    }
}
