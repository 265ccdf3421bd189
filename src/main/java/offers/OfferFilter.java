/*
 * Holds the app-wide offer search. buildSearch turns a UI SearchState into an OfferSearch and
 * stores it, reset replaces it with a default one, and toQueryMap flattens the stored search into
 * string query parameters. The single instance also keeps list-valued filters that toQueryMap
 * refreshes from the stored search and that OfferListLoader reads through the getters for each
 * request. buildSearch or reset must run before toQueryMap or setSortBy, because the stored search
 * is null until then. toQueryMap must run before the list getters are read.
 */
package offers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.evvalix.app.models.OfferSearch;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.location.Country;

public class OfferFilter {
    /**
     * Created lazily by getInstance; every caller shares this one object and its state.
     */
    private static OfferFilter instance;
    private List<String> cityPartIds = new ArrayList<>();
    private List<String> realEstateStates = new ArrayList<>();
    private List<String> realEstateTypes = new ArrayList<>();
    private List<String> heatingSystems = new ArrayList<>();
    /**
     * Null until parseFloorsAndPositions or loadFloorsAndPositions first runs, unlike the other
     * list fields.
     */
    private List<Integer> floors;
    private List<String> positions = new ArrayList<>();
    /**
     * Set only by parseFloorsAndPositions and passed to the builder as isLastFloor.
     */
    private boolean lastFloorOnly;
    private OfferSearch currentSearch;

    /**
     * getCountry returns this until setCountry replaces it; buildSearch takes its country from the
     * SearchState and never reads this field.
     */
    private Country country = new Country("nqzAYmYBN5vgk7Geu8TB", "Srbija");

    private OfferFilter() {

    }

    /**
     * Splits the combined UI values. "1" to "3" become floor numbers and the three named positions
     * become position strings. The "not last floor" value sets lastFloorOnly, and anything else
     * is ignored. Null input yields empty lists and clears lastFloorOnly.
     */
    private void parseFloorsAndPositions(String[] floorsAndPositions) {
        List<Integer> floors = new ArrayList<>();
        List<String> positions = new ArrayList<>();
        // Cleared up front, so a non-null array without the "not last floor" value also turns the
        // flag off.
        lastFloorOnly = false;

        if(floorsAndPositions != null) {
            for(String n : floorsAndPositions) {
                if(n.equals("1") ||
                        n.equals("2") ||
                        n.equals("3")) {

                    // For example {"2", "prizemlje", "nije-poslednji-sprat"} gives floors [2],
                    // positions ["prizemlje"] and the flag set.
                    floors.add(Integer.valueOf(n));
                } else if(n.equals("suteren") ||
                        n.equals("prizemlje") ||
                        n.equals("visoko-prizemlje")) {
                    positions.add(n);
                } else if(n.equals("nije-poslednji-sprat")) {
                    lastFloorOnly = true;
                }
            }
        }

        // New lists are assigned rather than the old ones edited, so a list that getFloors or
        // getPositions returned earlier keeps its contents.
        this.floors = floors;
        this.positions = positions;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OfferFilter getInstance() {
        if(instance == null) {
            instance = new OfferFilter();
        }
        return instance;
    }

    /**
     * A non-null ids array replaces the list, and an empty array leaves an empty list that
     * getCityPartIds reports as null. Without ids, the list holds the country id alone instead.
     */
    private void applyCityParts() {
        // When the search has neither ids nor a country, cityPartIds keeps whatever it held, such
        // as a list stored by setCityPartIds.
        if(currentSearch.getCityPartsIds() != null) {
            // Parse city parts
            cityPartIds = new ArrayList<>();
            if (currentSearch.getCityPartsIds().length > 0) {
                cityPartIds.addAll(Arrays.asList(currentSearch.getCityPartsIds()));
            }
        } else if(currentSearch.getCountry() != null) {
            cityPartIds = new ArrayList<>();

            cityPartIds.add(currentSearch.getCountry());
        }
    }

    /**
     * Rebuilds both lists from the stored search on each call, so a null array gives an empty list
     * instead of keeping the old one. Empty position strings are kept, unlike the blanks dropped
     * from the state, type and heating lists.
     */
    private void loadFloorsAndPositions() {
        this.floors = new ArrayList<>();
        this.positions = new ArrayList<>();

        if(currentSearch.getFloors() != null) {
            for (int i = 0; i < currentSearch.getFloors().length; i++) {
                floors.add(currentSearch.getFloors()[i]);
            }
        }

        if(currentSearch.getPositions() != null) {
            if (currentSearch.getPositions().length > 0) {
                positions.addAll(Arrays.asList(currentSearch.getPositions()));
            }
        }
    }

    /**
     * A null array leaves the previous list in place; otherwise blanks are dropped, so {"", "gas"}
     * becomes ["gas"].
     */
    private void applyHeatingSystems() {
        if(currentSearch.getHeatingSystem() != null) {
            heatingSystems = new ArrayList<>();
            for (int i = 0; i < currentSearch.getHeatingSystem().length; i++) {
                if (!currentSearch.getHeatingSystem()[i].isEmpty()) {
                    heatingSystems.add(currentSearch.getHeatingSystem()[i]);
                }
            }
        }
    }

    /**
     * Only true is sent; a false flag adds no key at all.
     */
    private void putRegistered(Map<String, String> queryMap) {
        if (currentSearch.isRegistered()) {
            queryMap.put("isRegistered", String.valueOf(currentSearch.isRegistered()));
        }
    }

    private void putKey(Map<String, String> queryMap) {
        queryMap.put("key", "YOUR_API_KEY");
    }

    /**
     * Each flag is written as "true" only when set; false leaves its key out.
     */
    private void putVideoAndPhotos(Map<String, String> queryMap) {
        if (currentSearch.isOnlyWith3dTour()) {
            queryMap.put("onlyWith3DTour", String.valueOf(currentSearch.isOnlyWith3dTour()));
        }

        if (currentSearch.isOnlyWithPhotos()) {
            queryMap.put("onlyWithPhotos", String.valueOf(currentSearch.isOnlyWithPhotos()));
        }
    }

    /**
     * Zero counts as unset for every bound, and Integer.MAX_VALUE also counts as unset for every
     * bound except the price and surface lower bounds. For example priceRangeFrom 0 and
     * priceRangeTo Integer.MAX_VALUE add no key, while priceRangeTo 150000 adds "priceRangeTo" =
     * "150000".
     */
    private void putRanges(Map<String, String> queryMap) {
        if (currentSearch.getPriceRangeFrom() != 0) {
            queryMap.put("priceRangeFrom", String.valueOf(currentSearch.getPriceRangeFrom()));
        }

        if (currentSearch.getPriceRangeTo() != Integer.MAX_VALUE && currentSearch.getPriceRangeTo() != 0) {
            queryMap.put("priceRangeTo", String.valueOf(currentSearch.getPriceRangeTo()));
        }

        if (currentSearch.getSurfaceAreaFrom() != 0) {
            queryMap.put("surfaceAreaFrom", String.valueOf(currentSearch.getSurfaceAreaFrom()));
        }

        if (currentSearch.getSurfaceAreaTo() != Integer.MAX_VALUE && currentSearch.getSurfaceAreaTo() != 0) {
            queryMap.put("surfaceAreaTo", String.valueOf(currentSearch.getSurfaceAreaTo()));
        }

        if (currentSearch.getRoomsCountFrom() != Integer.MAX_VALUE && currentSearch.getRoomsCountFrom() != 0) {
            queryMap.put("roomsCountFrom", String.valueOf(currentSearch.getRoomsCountFrom()));
        }

        if (currentSearch.getRoomsCountTo() != Integer.MAX_VALUE && currentSearch.getRoomsCountTo() != 0) {
            queryMap.put("roomsCountTo", String.valueOf(currentSearch.getRoomsCountTo()));
        }

        if (currentSearch.getLandAreaFrom() != Integer.MAX_VALUE && currentSearch.getLandAreaFrom() != 0) {
            queryMap.put("landAreaFrom", String.valueOf(currentSearch.getLandAreaFrom()));
        }

        if (currentSearch.getLandAreaTo() != Integer.MAX_VALUE && currentSearch.getLandAreaTo() != 0) {
            queryMap.put("landAreaTo", String.valueOf(currentSearch.getLandAreaTo()));
        }
    }

    /**
     * Same rule as applyHeatingSystems: a null array keeps the previous list and empty strings are
     * dropped.
     */
    private void applyRealEstateStates() {
        // Parse real estate states
        if(currentSearch.getRealEstateStates() != null) {
            this.realEstateStates = new ArrayList<>();
            for (int i = 0; i < currentSearch.getRealEstateStates().length; i++) {
                if (!currentSearch.getRealEstateStates()[i].isEmpty()) {
                    this.realEstateStates.add(currentSearch.getRealEstateStates()[i]);
                }
            }
        }
    }

    /**
     * Same rule again: a null array keeps the previous list and blanks are dropped.
     */
    private void applyRealEstateTypes() {
        if(currentSearch.getRealEstateTypes() != null) {
            this.realEstateTypes = new ArrayList<>();
            for (int i = 0; i < currentSearch.getRealEstateTypes().length; i++) {
                if (!currentSearch.getRealEstateTypes()[i].isEmpty()) {
                    realEstateTypes.add(currentSearch.getRealEstateTypes()[i]);
                }
            }
        }
    }

    /**
     * Gives null in place of an empty or missing list, so an empty ids array and a cleared list
     * look the same to callers.
     */
    public List<String> getCityPartIds() {
        return cityPartIds != null && !cityPartIds.isEmpty() ? cityPartIds : null;
    }

    public Country getCountry() {
        return country;
    }

    public List<Integer> getFloors() {
        return floors;
    }

    public List<String> getHeatingSystems() {
        return heatingSystems;
    }

    public List<String> getPositions() {
        return positions;
    }


    /**
     * Null for an empty list, like getCityPartIds; getRealEstateTypes and getHeatingSystems return
     * an empty list as it is.
     */
    public List<String> getRealEstateStates() {
        return realEstateStates != null && !realEstateStates.isEmpty() ? realEstateStates : null;
    }

    public List<String> getRealEstateTypes() {
        return realEstateTypes;
    }

    /**
     * Starts a fresh search with the default sort and clears the city part, state, type and
     * heating filters, which the fresh search's null arrays would otherwise leave as they were.
     */
    public OfferSearch reset() {
        OfferSearch os = new OfferSearch.Builder().key("YOUR_API_KEY").sortBy("datumu_nanize").build();
        setCityPartIds(null);
        // The chained assignment sets all three to null, and they stay null until a later search
        // with non-null arrays goes through toQueryMap. Floors and positions are not touched here;
        // loadFloorsAndPositions rebuilds them on the next toQueryMap.
        realEstateStates = realEstateTypes = heatingSystems = null;
        this.currentSearch = os;
        return os;
    }

    public void setCityPartIds(List<String> cityPartIds) {
        this.cityPartIds = cityPartIds;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Edits the stored search in place; the new value reaches the server on the next toQueryMap
     * call.
     */
    public void setSortBy(String sortBy) {
        currentSearch.setSortBy(sortBy);
    }

    /**
     * The apply and load steps refresh the list fields from the stored search before the scalar
     * keys are written. They add nothing to the map themselves; the lists reach the request
     * separately, through the getters.
     */
    public Map<String, String> toQueryMap(int page) {
        Map<String, String> queryMap = new HashMap<>();
        putKey(queryMap);

        applyCityParts();
        applyRealEstateStates();
        applyRealEstateTypes();
        applyHeatingSystems();
        loadFloorsAndPositions();
        putRanges(queryMap);
        putVideoAndPhotos(queryMap);
        putRegistered(queryMap);

        // An empty sort string is left out, as is a null one.
        if(currentSearch.getSortBy() != null && !currentSearch.getSortBy().isEmpty()) {
            queryMap.put("sort", currentSearch.getSortBy());
        }

        if(currentSearch.getTransactionType() != null) {
            queryMap.put("transactionType", currentSearch.getTransactionType());
        }

        if(currentSearch.getCategoryType() != null) {
            queryMap.put("categoryType", currentSearch.getCategoryType());
        }

        if(currentSearch.isLastFloor()) {
            queryMap.put("isLastFloor", String.valueOf(currentSearch.isLastFloor()));
        }

        // Always written, even when every filter is unset; page 3 gives "page" = "3".
        queryMap.put("page", String.valueOf(page));
        return queryMap;
    }

    /**
     * Floors come from filterState. A null state starts a fresh search, as reset does.
     */
    public OfferSearch buildSearch(SearchState filterState) {
        if(filterState == null) {
            return reset();
        }
        // Fills floors, positions and lastFloorOnly, which the builder below reads.
        parseFloorsAndPositions(filterState.getFloorsAndPositionsArray());

        // Unboxes the parsed floors into the int array the builder takes, so [1, 3] becomes {1,
        // 3}.
        int[] floorsArray = new int[floors.size()];
        for(int i = 0; i < floors.size(); i++) {
            floorsArray[i] = floors.get(i);
        }

        // Replaces the stored search. Its state, type, heating and city part arrays reach the list
        // fields only when toQueryMap next runs. The country id comes from the state's own
        // default, not from the country field.
        currentSearch = new OfferSearch.Builder()
                .key("YOUR_API_KEY")
                .cityPartsIds(filterState.getCityPartsIds())
                .transactionType(filterState.getRentOrSellinSerbian())
                .categoryType(filterState.getCategoryInSerbian())
                .priceRangeFrom(filterState.getPriceFrom())
                .priceRangeTo(filterState.getPriceTo())
                .surfaceAreaFrom(filterState.getSquareMetersFrom())
                .surfaceAreaTo(filterState.getSquareMetersTo())
                .roomsCountFrom(filterState.getRoomsFrom())
                .roomsCountTo(filterState.getRoomsTo())
                .landAreaFrom(filterState.getLandAreaFrom())
                .landAreaTo(filterState.getLandAreaTo())
                .realEstateStates(filterState.getRealEstateStates())
                .realEstateTypes(filterState.getRealEstateTypes())
                .heatingSystem(filterState.getHeatingSystem())
                .floors(floorsArray)
                .positions(positions.toArray(new String[0]))
                .isLastFloor(lastFloorOnly)
                .onlyWithPhotos(filterState.isJustRealEstateWithImagesEnabled())
                .onlyWith3dTour(filterState.isJustRealEstateWith3DTourEnabled())
                .isRegistered(filterState.isRegistered())
                .sortBy(filterState.getSortAsSerbianString())
                .country(filterState.getCountryOrDefaultSerbia().getId())
                .build();

        return currentSearch;
    }

}
