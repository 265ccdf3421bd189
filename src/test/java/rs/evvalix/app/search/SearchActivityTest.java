/*
 * Drives SearchActivity under Robolectric the way a user does: each test resets test support
 * state, launches the home screen through AppHost, taps its search button and follows into the
 * form. Tests then click the rent/buy and category buttons, type into the number fields and toggle
 * rows in the multi-choice and country dialogs. They check button styles, field texts, the stored
 * SearchState and the OfferFilter singleton that the search button fills before opening
 * ListActivity. Helpers idle the main looper after each dialog action so its click handlers run
 * before the assertions.
 */
package rs.evvalix.app.search;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offers.OfferFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rs.evvalix.app.AppHost;
import rs.evvalix.app.R;
import rs.evvalix.app.TestSupport;
import rs.evvalix.app.list.ListActivity;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.SearchStateFactoryFromStorage;
import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;
import rs.evvalix.app.models.search.MultiChoiceFilter;
import rs.evvalix.app.models.search.Option;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.ApartmentType;
import rs.evvalix.app.models.search.realEstateType.HouseType;
import rs.evvalix.app.models.search.realEstateType.OfficeSpaceType;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Country id the tests expect to be stored and sent after Srbija is picked, or when the picker
     * is confirmed with no country stored.
     */
    private static final String SRBIJA = "nqzAYmYBN5vgk7Geu8TB";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void firstOpenSelectsBuyAndApartmentWithEmptyFilters() throws Exception {
        // With nothing stored, the form selects buy and apartment and every filter text is empty.
        // The land area row and the city parts clear button stay hidden.
        SearchActivity s = openSearch();
        assertStyles(s, R.id.buy, R.id.rent);
        assertStyles(s, R.id.apartment, R.id.house, R.id.office_space);
        for (int id : new int[] {R.id.priceFrom, R.id.priceTo, R.id.squareMetersFrom, R.id.squareMetersTo,
                R.id.roomsFrom, R.id.roomsTo, R.id.realEstateState, R.id.realEstateType,
                R.id.heatingSystemType, R.id.floorsAndPositions, R.id.cityParts}) {
            assertEquals("", text(s, id));
        }
        assertEquals(View.GONE, s.findViewById(R.id.landAreaLayout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.clearCityParts).getVisibility());
        assertFalse(((CheckBox) s.findViewById(R.id.withImages)).isChecked());
    }

    @Test
    public void storedSearchIsRestoredIntoTheForm() throws Exception {
        RealEstateState state = new RealEstateState();
        state.saveOptions(new boolean[] {false, true});
        HouseType type = new HouseType();
        // Each flag array selects one option: state index 1, house type index 0, heating index 2
        // and floors index 1. Their names appear in the texts checked below.
        type.saveOptions(new boolean[] {true});
        HeatingSystemType heating = new HeatingSystemType();
        heating.saveOptions(new boolean[] {false, false, true});
        FloorsAndPositions floors = new FloorsAndPositions();
        floors.saveOptions(new boolean[] {false, true});
        List<CityPartLocation> parts = List.of(new CityPartLocation("p41", "Centar", null, true),
                new CityPartLocation("p42", "Zabjelo", null, true));
        new SearchState(SearchState.RentOrSell.RENT, SearchState.Category.HOUSES, 300, 900, 50, 120, 2, 4,
                2500, 5000, state, type, true, false, true, parts, heating, floors,
                new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora")).saveSearchStateInstance(RuntimeEnvironment.getApplication());

        SearchActivity s = openSearch();
        assertStyles(s, R.id.rent, R.id.buy);
        assertStyles(s, R.id.house, R.id.apartment, R.id.office_space);
        assertEquals(View.VISIBLE, s.findViewById(R.id.landAreaLayout).getVisibility());
        // The stored land area of 2500 and 5000 shows as 25 and 50, the inverse of the form's
        // times-one-hundred when reading the fields.
        assertEquals(List.of("300", "900", "50", "120", "2", "4", "25", "50"), texts(s, R.id.priceFrom, R.id.priceTo,
                R.id.squareMetersFrom, R.id.squareMetersTo, R.id.roomsFrom, R.id.roomsTo, R.id.landAreaFrom, R.id.landAreaTo));
        // Several city parts are joined with a comma and a space, and a stored country shows its
        // name.
        assertEquals(List.of("Novogradnja", "Porodična kuća", "TA peć", "Prizemlje", "Centar, Zabjelo", "Crna Gora"),
                texts(s, R.id.realEstateState, R.id.realEstateType, R.id.heatingSystemType, R.id.floorsAndPositions,
                        R.id.cityParts, R.id.country));
        assertEquals(View.VISIBLE, s.findViewById(R.id.clearCityParts).getVisibility());
        assertTrue(((CheckBox) s.findViewById(R.id.withImages)).isChecked());
        assertFalse(((CheckBox) s.findViewById(R.id.with3DTour)).isChecked());
        assertTrue(((CheckBox) s.findViewById(R.id.registered)).isChecked());
    }

    @Test
    public void buttonsSwitchStylesAndCategoryResetsType() throws Exception {
        SearchActivity s = openSearch();
        s.findViewById(R.id.rent).performClick();
        assertStyles(s, R.id.rent, R.id.buy);
        s.findViewById(R.id.buy).performClick();
        assertStyles(s, R.id.buy, R.id.rent);

        // Picking row 0 before switching category lets the next step show that the house click
        // empties the chosen type.
        pick(s, R.id.realEstateType, 0);
        assertEquals("Stan u zgradi", text(s, R.id.realEstateType));

        s.findViewById(R.id.house).performClick();
        assertStyles(s, R.id.house, R.id.apartment, R.id.office_space);
        assertEquals("", text(s, R.id.realEstateType));
        assertEquals(View.VISIBLE, s.findViewById(R.id.landAreaLayout).getVisibility());
        // The picker now offers HouseType's options with none checked, so the apartment choice is
        // not carried over.
        AlertDialog d = openPicker(s, R.id.realEstateType);
        assertEquals(names(new HouseType()), items(d.getListView()));
        assertEquals(-1, firstChecked(d.getListView()));
        close(d, DialogInterface.BUTTON_NEGATIVE);

        ((TextView) s.findViewById(R.id.landAreaFrom)).setText("5");
        ((TextView) s.findViewById(R.id.landAreaTo)).setText("9");
        // Land area typed for houses is emptied as well as hidden when office space is chosen.
        s.findViewById(R.id.office_space).performClick();
        assertStyles(s, R.id.office_space, R.id.apartment, R.id.house);
        assertEquals(View.GONE, s.findViewById(R.id.landAreaLayout).getVisibility());
        assertEquals(List.of("", ""), texts(s, R.id.landAreaFrom, R.id.landAreaTo));
        d = openPicker(s, R.id.realEstateType);
        assertEquals(names(new OfficeSpaceType()), items(d.getListView()));
        close(d, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void multiChoicePickersSaveOnOkAndKeepOnCancel() throws Exception {
        SearchActivity s = openSearch();
        int[] fields = {R.id.realEstateState, R.id.realEstateType, R.id.heatingSystemType, R.id.floorsAndPositions};
        MultiChoiceFilter[] filters = {new RealEstateState(), new ApartmentType(), new HeatingSystemType(),
                new FloorsAndPositions()};
        // Each pass runs the same sequence on one field. Rows 1 and 2 are ticked and confirmed,
        // and a second open shows them ticked. Unticking row 1 and cancelling leaves the text
        // unchanged, and a third open proves the cancelled change was discarded.
        for (int i = 0; i < fields.length; i++) {
            List<String> names = names(filters[i]);
            AlertDialog d = openPicker(s, fields[i]);
            assertEquals(names, items(d.getListView()));
            assertEquals(-1, firstChecked(d.getListView()));
            shadowOf(d.getListView()).performItemClick(1);
            shadowOf(d.getListView()).performItemClick(2);
            close(d, DialogInterface.BUTTON_POSITIVE);
            // Chosen option names are joined with a comma and a space, in list order.
            String chosen = names.get(1) + ", " + names.get(2);
            assertEquals(chosen, text(s, fields[i]));

            d = openPicker(s, fields[i]);
            assertEquals(1, firstChecked(d.getListView()));
            assertTrue(d.getListView().isItemChecked(2));
            shadowOf(d.getListView()).performItemClick(1);
            close(d, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(chosen, text(s, fields[i]));
            d = openPicker(s, fields[i]);
            assertEquals(1, firstChecked(d.getListView()));
            close(d, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Test
    public void countryPickerListsCountriesAndAnotherClearsCityParts() throws Exception {
        // Starts from a stored search for the second listed country with one city part.
        storeCrnaGoraWithZabjelo();
        SearchActivity s = openSearch();
        assertEquals("Zabjelo", text(s, R.id.cityParts));
        AlertDialog d = openCountryPicker(s);
        assertEquals(List.of("Srbija", "Crna Gora"), items(d.getListView()));
        // The stored country preselects its row; choosing row 0 and pressing OK switches the
        // country.
        assertEquals(1, d.getListView().getCheckedItemPosition());
        shadowOf(d.getListView()).performItemClick(0);
        close(d, DialogInterface.BUTTON_POSITIVE);

        // Switching country empties the city parts and hides their clear button. The state is
        // stored at once, without pressing search.
        assertEquals(List.of("Srbija", ""), texts(s, R.id.country, R.id.cityParts));
        assertEquals(View.GONE, s.findViewById(R.id.clearCityParts).getVisibility());
        SearchState stored = SearchStateFactoryFromStorage.make(s);
        assertNull(stored.getCityParts());
        assertEquals(SRBIJA, stored.getCountryOrDefaultSerbia().getId());
    }

    @Test
    public void countryPickerCancelKeepsTheCountryAndOkOnItKeepsCityParts() throws Exception {
        storeCrnaGoraWithZabjelo();
        SearchActivity s = openSearch();
        AlertDialog d = openCountryPicker(s);
        // Row 0 clicked and then cancelled leaves the stored country checked on the next open, and
        // OK on the same country keeps its city parts.
        shadowOf(d.getListView()).performItemClick(0);
        close(d, DialogInterface.BUTTON_NEGATIVE);
        d = openCountryPicker(s);
        assertEquals(1, d.getListView().getCheckedItemPosition());
        close(d, DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Crna Gora", "Zabjelo"), texts(s, R.id.country, R.id.cityParts));
        // Search copies the kept city part to storage and the country into the OfferFilter
        // singleton.
        s.findViewById(R.id.search).performClick();
        SearchState stored = SearchStateFactoryFromStorage.make(s);
        assertEquals(List.of("p42"), List.of(stored.getCityPartsIds()));
        assertEquals("cgT4m9Qx2LpWe7Ra1Zk", OfferFilter.getInstance().getCountry().getId());
    }

    @Test
    public void countryPickerOkAfterCityPartsWithNoCountryGivesTheDefaultCountry() throws Exception {
        // Opens the city parts screen, backs out of it and out of the form, then reopens the form
        // so the country picker is confirmed with no row clicked.
        Activity home = AppHost.launch();
        home.findViewById(R.id.search).performClick();
        SearchActivity s = (SearchActivity) AppHost.follow(home);
        s.findViewById(R.id.cityParts).performClick();
        AppHost.follow(s).finish();
        s.finish();
        home.findViewById(R.id.search).performClick();
        s = (SearchActivity) AppHost.follow(home);
        close(openCountryPicker(s), DialogInterface.BUTTON_POSITIVE);

        s.findViewById(R.id.search).performClick();
        assertEquals(SRBIJA, SearchStateFactoryFromStorage.make(s).getCountryOrDefaultSerbia().getId());
        assertEquals(SRBIJA, OfferFilter.getInstance().getCountry().getId());
    }

    @Test
    public void searchOpensTheListWithTheFormsFilters() throws Exception {
        SearchActivity s = openSearch();
        // Fills price, area and rooms in setTexts order, then picks row 0 of state, row 7 of type,
        // and rows 0 and 2 of both heating and floors.
        setTexts(s, "100000", "200000", "50", "70", "2", "3");
        pick(s, R.id.realEstateState, 0);
        pick(s, R.id.realEstateType, 7);
        pick(s, R.id.heatingSystemType, 0, 2);
        pick(s, R.id.floorsAndPositions, 0, 2);
        s.findViewById(R.id.withImages).performClick();
        s.findViewById(R.id.registered).performClick();
        s.findViewById(R.id.search).performClick();

        Activity list = AppHost.follow(s);
        assertTrue(list instanceof ListActivity);
        RecyclerView.Adapter<?> offers = ((RecyclerView) list.findViewById(R.id.list_recycler_view)).getAdapter();
        // Offers load asynchronously, so the count is checked only after the adapter has items;
        // two is the count this test expects.
        TestSupport.waitUntil(() -> offers.getItemCount() > 0);
        assertEquals(2, offers.getItemCount());
        OfferFilter filter = OfferFilter.getInstance();
        // With no city part chosen, the city part ids hold the country id. Both floor rows land in
        // positions, leaving floors empty.
        assertEquals(List.of(List.of(SRBIJA), List.of("standardno"), List.of("dvosoban-stan"), List.of("centralno-grejanje", "ta-pec"),
                List.of(), List.of("suteren", "visoko-prizemlje")), List.of(filter.getCityPartIds(), filter.getRealEstateStates(),
                filter.getRealEstateTypes(), filter.getHeatingSystems(), filter.getFloors(), filter.getPositions()));
        // The page 1 query map carries transaction and category as Serbian strings, and the typed
        // bounds and ticked checkboxes as text.
        Map<String, String> query = filter.toQueryMap(1);
        assertEquals("prodaja", query.get("transactionType"));
        assertEquals("stanovi", query.get("categoryType"));
        assertEquals(List.of("100000", "200000", "50", "70", "2", "3", "true", "true"), List.of(query.get("priceRangeFrom"),
                query.get("priceRangeTo"), query.get("surfaceAreaFrom"), query.get("surfaceAreaTo"),
                query.get("roomsCountFrom"), query.get("roomsCountTo"), query.get("onlyWithPhotos"), query.get("isRegistered")));
        // The stored state gets the same price bound as the query.
        assertEquals(200000, SearchStateFactoryFromStorage.make(s).getPriceTo());
    }

    @Test
    public void emptyAndNonNumberFieldsSearchWithNoBound() throws Exception {
        SearchActivity s = openSearch();
        s.findViewById(R.id.house).performClick();
        // Only empty, blank or non-integer text is typed, including the house-only land area
        // fields.
        setTexts(s, "", "abc", "1.5", " ", "x2", "");
        ((TextView) s.findViewById(R.id.landAreaFrom)).setText("-");
        ((TextView) s.findViewById(R.id.landAreaTo)).setText("9a");
        s.findViewById(R.id.search).performClick();

        Map<String, String> query = OfferFilter.getInstance().toQueryMap(1);
        assertEquals("kuce", query.get("categoryType"));
        // No key for price, area, rooms or land area may be present, so an unparsed field sends no
        // bound rather than zero.
        for (String key : query.keySet()) {
            assertFalse(key, key.matches("(priceRange|surfaceArea|roomsCount|landArea).*"));
        }
        assertEquals(Integer.MAX_VALUE, SearchStateFactoryFromStorage.make(s).getPriceTo());
    }

    @Test
    public void bannerFromRemoteConfigIsPlacedInTheForm() throws Exception {
        SearchActivity s = openSearch();
        ViewGroup holder = s.findViewById(R.id.adHolder);
        // The banner view is added asynchronously, so the holder is polled until it has a child
        // before the ad unit is read.
        TestSupport.waitUntil(() -> holder.getChildCount() > 0);
        assertEquals("/21800000/evvalix_search_1", ((AdManagerAdView) holder.getChildAt(0)).getAdUnitId());
    }

    /**
     * Follows the activity started by the home screen's search button and casts it to the form.
     */
    private static SearchActivity openSearch() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.search).performClick();
        return (SearchActivity) AppHost.follow(home);
    }

    /** The first button is styled as selected, the others as not. */
    private static void assertStyles(Activity a, int selected, int... others) {
        assertStyle(a, selected, R.drawable.bg_blue_rounded_corners_60_alpha, R.color.white);
        for (int id : others) {
            assertStyle(a, id, R.drawable.bg_grey_rounded_corners_60_alpha, R.color.grey);
        }
    }

    private static void assertStyle(Activity a, int id, int background, int color) {
        Button b = a.findViewById(id);
        // Compares the drawable's source resource id, read through its shadow, and the current
        // text colour against the resolved colour.
        assertEquals(background, shadowOf(b.getBackground()).getCreatedFromResId());
        assertEquals(a.getColor(color), b.getCurrentTextColor());
    }

    private static void setTexts(Activity a, String... values) {
        // Values map to fields in this order, so callers pass at least six strings.
        int[] ids = {R.id.priceFrom, R.id.priceTo, R.id.squareMetersFrom, R.id.squareMetersTo, R.id.roomsFrom, R.id.roomsTo};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> result = new ArrayList<>();
        for (int id : ids) {
            result.add(text(a, id));
        }
        return result;
    }

    /**
     * Clicking opens the dialog; idling the main looper lets it show before the latest dialog is
     * taken.
     */
    private static AlertDialog openPicker(Activity a, int field) {
        a.findViewById(field).performClick();
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Saves a sell/apartments state with no bounds or filters, one city part and the second listed
     * country, for the country picker tests.
     */
    private static void storeCrnaGoraWithZabjelo() {
        new SearchState(SearchState.RentOrSell.SELL, SearchState.Category.APARTMENTS, 0, 0, 0, 0, 0, 0, 0, 0,
                null, null, false, false, false, List.of(new CityPartLocation("p42", "Zabjelo", null, true)),
                null, null, new Country("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora")).saveSearchStateInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the country picker once the countries have loaded. */
    private static AlertDialog openCountryPicker(Activity a) {
        // Cleared first so a dialog left from an earlier open does not end the wait at once; the
        // click is then repeated until a dialog appears.
        ShadowDialog.reset();
        TestSupport.waitUntil(() -> {
            a.findViewById(R.id.country).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Each listed row is toggled, then OK confirms them all.
     */
    private static void pick(Activity a, int field, int... rows) {
        AlertDialog d = openPicker(a, field);
        for (int row : rows) {
            shadowOf(d.getListView()).performItemClick(row);
        }
        close(d, DialogInterface.BUTTON_POSITIVE);
    }

    private static void close(AlertDialog d, int button) {
        // Idling after the click lets work posted by the button handler finish before assertions
        // run.
        d.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> names(MultiChoiceFilter filter) {
        List<String> result = new ArrayList<>();
        // Collects option names in filter order, the list each picker is expected to show.
        for (Option o : filter.getOptions()) {
            result.add(o.getName());
        }
        return result;
    }

    private static List<String> items(ListView list) {
        List<String> result = new ArrayList<>();
        // Reads each adapter item through its string form, for comparing with option names.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            result.add(list.getAdapter().getItem(i).toString());
        }
        return result;
    }

    private static int firstChecked(ListView list) {
        // Returns the lowest checked row, or -1 when none is checked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.isItemChecked(i)) {
                return i;
            }
        }
        return -1;
    }
}
