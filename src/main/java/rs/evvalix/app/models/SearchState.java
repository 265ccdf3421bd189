/*
 * Holds the filters of one real estate search and turns them into the values a query needs. A
 * state is created either by SearchStateFactoryFromForm from form input or by
 * SearchStateFactoryFromStorage from JSON that saveSearchStateInstance wrote to SharedPreferences.
 * Getters fill in defaults for null filters, treat an upper price or area bound of 0 as no limit,
 * map enums to fixed strings, and flatten filter objects into String arrays by joining their
 * options and splitting on "_". The sort order starts as RECOMMENDATION and changes only through
 * the State interface.
 */
package rs.evvalix.app.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import util.FloorsAndPositionsJoiner;
import util.HeatingSystemJoiner;
import util.RealEstateStateJoiner;
import util.RealEstateTypeJoiner;
import util.Splitter;

import java.util.List;

import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.ApartmentType;
import rs.evvalix.app.models.search.realEstateType.RealEstateType;
import rs.evvalix.app.models.search.realEstateType.RealEstateTypeAdapter;

public class SearchState implements State {

    /**
     * Preference file and key names shared with SearchStateFactoryFromStorage, which reads the
     * same entries.
     */
    public final static String PREFS_NAME = "SEARCH_STATE_PREFS";
    public final static String PREFS_ARG = "SEARCH_STATE_ARG";
    public final static String PREFS_VERSION_ARG = "SEARCH_STATE_VERSION_ARG";

    /**
     * The storage factory discards saved JSON whose stored version is lower than this, so raising
     * it drops every state saved earlier.
     */
    public final static int SHARED_PREFERENCE_VERSION = 2;

    private static final String TAG = "SearchState";

    private final RentOrSell rentOrSell;
    private final Category category;
    private final int priceFrom;
    /**
     * Upper bounds are not final, unlike the lower bounds, but only the constructor assigns them.
     */
    private int priceTo;
    private final int squareMetersFrom;
    private int squareMetersTo;
    private final int roomsFrom;
    private int roomsTo;
    private final int landAreaFrom;
    private int landAreaTo;
    /**
     * Set to false by the constructor whatever the input.
     */
    private final Boolean isAdsForTodayFilterActive;

    private final RealEstateState realEstateState;
    private final RealEstateType realEstateType;

    private final Boolean isJustRealEstateWithImagesEnabled;
    private final Boolean isJustRealEstateWith3DTourEnabled;

    private final Boolean isRegistered;

    /**
     * These filters can be replaced after construction through their setters.
     */
    private List<CityPartLocation> cityParts;
    private HeatingSystemType heatingSystemType;
    private FloorsAndPositions floorsAndPositions;
    private Country country;

    /**
     * Starts as RECOMMENDATION in the constructor and is changed only by sortBy.
     */
    private Sort sort;

    public SearchState(RentOrSell rentOrSell, Category category,
                       int priceFrom, int priceTo,
                       int squareMetersFrom, int squareMetersTo,
                       int roomsFrom, int roomsTo,
                       int landAreaFrom, int landAreaTo,
                       RealEstateState realEstateState,
                       RealEstateType realEstateType,
                       Boolean isJustRealEstateWithImagesEnabled,
                       Boolean isJustRealEstateWith3DTourEnabled,
                       Boolean isRegistered,
                       List<CityPartLocation> cityParts,
                       HeatingSystemType heatingSystemType, FloorsAndPositions floorsAndPositions, Country country) {

        this.rentOrSell = rentOrSell;
        this.category = category;
        this.priceFrom = priceFrom;
        this.priceTo = priceTo;
        this.squareMetersFrom = squareMetersFrom;
        this.squareMetersTo = squareMetersTo;
        this.roomsFrom = roomsFrom;
        this.roomsTo = roomsTo;
        this.landAreaFrom = landAreaFrom;
        this.landAreaTo = landAreaTo;
        this.isAdsForTodayFilterActive = false;
        this.realEstateState = realEstateState;
        this.realEstateType = realEstateType;

        this.isJustRealEstateWithImagesEnabled = isJustRealEstateWithImagesEnabled;
        this.isJustRealEstateWith3DTourEnabled = isJustRealEstateWith3DTourEnabled;

        this.isRegistered = isRegistered;

        this.cityParts = cityParts;
        this.heatingSystemType = heatingSystemType;

        this.sort = Sort.RECOMMENDATION;
        this.floorsAndPositions = floorsAndPositions;
        this.country = country;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Maps the category enum's name to a fixed string; APARTMENTS falls to the default branch
     * along with anything unmatched.
     */
    public String getCategoryInSerbian() {
        final String category = getCategory().toString();
        switch (category) {
            case "HOUSES":
                return "kuce";
            case "OFFICE_SPACE":
                return "poslovni-prostori";
            default:
                return "stanovi";
        }
    }

    public List<CityPartLocation> getCityParts() {
        return cityParts;
    }

    /**
     * Builds the id array in list order; returns null when no list is set and an empty array for
     * an empty list.
     */
    public String[] getCityPartsIds() {
        if (cityParts != null) {
            String[] array = new String[cityParts.size()];
            for (int i = 0; i < cityParts.size(); i++) {
                array[i] = cityParts.get(i).getId();
            }

            return array;
        }

        return null;
    }

    /**
     * Falls back to a new Country with a fixed id and name; the fallback is not stored, so country
     * stays null.
     */
    public Country getCountryOrDefaultSerbia() {
        return (country != null) ? country : new Country("nqzAYmYBN5vgk7Geu8TB", "Srbija");
    }

    /**
     * The empty fallback is a new object each call and is not stored, so edits to it are lost
     * unless passed to setFloorsAndPositions.
     */
    public FloorsAndPositions getFloorsAndPositions() {
        return (floorsAndPositions != null) ? floorsAndPositions : new FloorsAndPositions();
    }

    /**
     * Returns null when the filter or its options are null; otherwise the joiner combines the
     * options into one string and Splitter cuts it on "_" into the array.
     */
    public String[] getFloorsAndPositionsArray() {
        return (floorsAndPositions == null) ? null : (floorsAndPositions.getOptions() != null) ?
            Splitter.getInstance().split(
                new FloorsAndPositionsJoiner(floorsAndPositions.getOptions()).join()
                , "_")
            : null;
    }

    public String[] getHeatingSystem() {
        return (heatingSystemType == null) ? null : (heatingSystemType.getOptions() != null) ?
            Splitter.getInstance().split(
                new HeatingSystemJoiner(heatingSystemType.getOptions()).join()
                , "_")
            : null;
    }

    public HeatingSystemType getHeatingSystemType() {
        return (heatingSystemType != null) ? heatingSystemType : new HeatingSystemType();
    }

    public int getLandAreaFrom() {
        return landAreaFrom;
    }

    public int getLandAreaTo() {
        return landAreaTo;
    }

    public int getPriceFrom() {
        return priceFrom;
    }

    /**
     * A price bound of 0, which the form factory produces for an empty or unreadable field, means
     * no upper limit, so 0 becomes Integer.MAX_VALUE.
     */
    public int getPriceTo() {
        return priceTo == 0 ? Integer.MAX_VALUE : priceTo;
    }

    public RealEstateState getRealEstateStateInstance() {
        return (realEstateState != null) ? realEstateState : new RealEstateState();
    }

    public String[] getRealEstateStates() {
        return (realEstateState == null) ? null : (realEstateState.getOptions() != null) ?
            Splitter.getInstance().split(
                new RealEstateStateJoiner(realEstateState.getOptions()).join()
                , "_")
            : null;
    }

    public RealEstateType getRealEstateTypeInstance() {
        // Defaults to a new ApartmentType when no type is set; it is not stored.
        return (realEstateType != null) ? realEstateType : new ApartmentType();
    }

    /**
     * Unlike the other joiners, RealEstateTypeJoiner gets the whole type object, not just its
     * options.
     */
    public String[] getRealEstateTypes() {
        return (realEstateType == null) ? null : (realEstateType.getOptions() != null) ?
            Splitter.getInstance().split(
                new RealEstateTypeJoiner(realEstateType).join()
                , "_")
            : null;
    }

    public RentOrSell getRentOrSell() {
        return rentOrSell;
    }

    /**
     * Both a null value and SELL give "prodaja"; only RENT gives "izdavanje".
     */
    public String getRentOrSellinSerbian() {
        return (rentOrSell == null || rentOrSell.toString().equals("SELL")) ? "prodaja" : "izdavanje";
    }

    public int getRoomsFrom() {
        return roomsFrom;
    }

    /**
     * Rooms and land-area upper bounds are returned raw, so 0 is not turned into a no-limit value
     * here.
     */
    public int getRoomsTo() {
        return roomsTo;
    }

    /**
     * RECOMMENDATION has no case and yields an empty string through the default branch.
     */
    public String getSortAsSerbianString() {
        switch (sort) {
            case LATEST:
                return "datumu_nanize";
            case OLDEST:
                return "datumu_navise";
            case HIGHEST_PRICE:
                return "ceni_nanize";
            case LOWEST_PRICE:
                return "ceni_navise";
            case LAST_MODIFIED:
                return "azurirani_nanize";
            default:
                return "";
        }
    }

    public int getSquareMetersFrom() {
        return squareMetersFrom;
    }

    /**
     * Same 0-means-unbounded rule as getPriceTo.
     */
    public int getSquareMetersTo() {
        return squareMetersTo == 0 ? Integer.MAX_VALUE : squareMetersTo;
    }

    public Boolean isJustRealEstateWith3DTourEnabled() {
        return isJustRealEstateWith3DTourEnabled;
    }

    public Boolean isJustRealEstateWithImagesEnabled() {
        return isJustRealEstateWithImagesEnabled;
    }

    public Boolean isRegistered() {
        return isRegistered;
    }

    /**
     * Serializes this state with Moshi, registering RealEstateTypeAdapter so the realEstateType
     * field, which can hold a subtype such as ApartmentType, is handled. The current version is
     * written with the JSON so the storage factory accepts it on the next load; apply updates
     * memory at once and writes to disk in the background.
     */
    public void saveSearchStateInstance(Context context) {

        final JsonAdapter<SearchState> adapter = new Moshi.Builder().add(new RealEstateTypeAdapter())
            .build()
            .adapter(SearchState.class);

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_ARG, adapter.toJson(this));
        editor.putInt(PREFS_VERSION_ARG, SHARED_PREFERENCE_VERSION);
        editor.apply();
    }

    public void setCityParts(final List<CityPartLocation> cityParts) {
        this.cityParts = cityParts;
    }

    public void setCountry(final Country country) {
        this.country = country;
    }

    public void setFloorsAndPositions(FloorsAndPositions floorsAndPositions) {
        this.floorsAndPositions = floorsAndPositions;
    }

    public void setHeatingSystemType(HeatingSystemType heatingSystemType) {
        this.heatingSystemType = heatingSystemType;
    }

    /**
     * Implements State, letting the sort order change after construction.
     */
    @Override
    public void sortBy(final Sort sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "SearchState{" +
            "rentOrSell=" + rentOrSell +
            ", category=" + category +
            ", priceFrom=" + priceFrom +
            ", priceTo=" + priceTo +
            ", squareMetersFrom=" + squareMetersFrom +
            ", squareMetersTo=" + squareMetersTo +
            ", isAdsForTodayFilterActive=" + isAdsForTodayFilterActive +
            ", realEstateState=" + realEstateState +
            ", realEstateType=" + realEstateType +
            ", isJustRealEstateWithImagesEnabled=" + isJustRealEstateWithImagesEnabled +
            ", isJustRealEstateWith3DTourEnabled=" + isJustRealEstateWith3DTourEnabled +
            ", cityParts=" + cityParts +
            ", sort=" + sort +
            '}';
    }

    public enum RentOrSell {
        RENT, SELL
    }

    public enum Category {
        APARTMENTS, HOUSES, OFFICE_SPACE
    }
}
