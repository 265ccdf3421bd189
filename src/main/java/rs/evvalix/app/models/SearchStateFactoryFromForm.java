/*
 * Turns raw search form input into a SearchState. Checked radio button ids pick rent or sell and
 * the category, and each numeric text field is parsed to an int, with 0 used when parsing fails.
 * Land-area bounds are multiplied by 100 before storing. The remaining filter objects, flags, city
 * parts and country go to the SearchState constructor unchanged, and the constructor sets the sort
 * order to RECOMMENDATION.
 */
package rs.evvalix.app.models;

import java.util.List;

import rs.evvalix.app.R;
import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.RealEstateType;

public class SearchStateFactoryFromForm {
    public static SearchState make(int rentOrSellButtonId,
                                   int categoryButtonId,
                                   String priceFromTextEdit,
                                   String priceToTextEdit,
                                   String squareMetersFromTextEdit,
                                   String squareMetersToTextEdit,
                                   String roomsFromTextEdit,
                                   String roomsToTextEdit,
                                   String landAreaFromTextEdit,
                                   String landAreaToTextEdit,
                                   RealEstateState realEstateState,
                                   RealEstateType realEstateType,
                                   Boolean isJustRealEstateWithImagesEnabled,
                                   Boolean isJustRealEstateWith3DTourEnabled,
                                   Boolean isRegistered,
                                   List<CityPartLocation> cityParts,
                                   HeatingSystemType heatingSystemType,
                                   FloorsAndPositions floorsAndPositions,
                                   Country country) {

        // The rent button and any id matching neither button both give RENT; only the buy button
        // gives SELL.
        SearchState.RentOrSell rentOrSell =
            rentOrSellButtonId == R.id.rent ? SearchState.RentOrSell.RENT
                : rentOrSellButtonId == R.id.buy ? SearchState.RentOrSell.SELL : SearchState.RentOrSell.RENT;

        // Only the house and office space buttons are checked; any other id, including none
        // selected, gives APARTMENTS.
        SearchState.Category category =
            categoryButtonId == R.id.house ? SearchState.Category.HOUSES
                : categoryButtonId == R.id.office_space ? SearchState.Category.OFFICE_SPACE : SearchState.Category.APARTMENTS;

        // Each numeric field follows the same rule: null, empty, non-numeric, decimal or
        // out-of-int-range text throws NumberFormatException and becomes 0, so "1500" gives 1500
        // while "", "12.5" or "abc" give 0.
        int priceFrom;
        try {
            priceFrom = Integer.parseInt(priceFromTextEdit);
        } catch (NumberFormatException ignored) {
            priceFrom = 0;
        }
        int priceTo;
        try {
            priceTo = Integer.parseInt(priceToTextEdit);
        } catch (NumberFormatException ignored) {
            priceTo = 0;
        }
        int squareMetersFrom;
        try {
            squareMetersFrom = Integer.parseInt(squareMetersFromTextEdit);
        } catch (NumberFormatException ignored) {
            squareMetersFrom = 0;
        }
        int squareMetersTo;
        try {
            // Integer.valueOf parses the same way as parseInt and the result is unboxed, so the 0
            // fallback works the same here.
            squareMetersTo = Integer.valueOf(squareMetersToTextEdit);
        } catch (NumberFormatException ignored) {
            squareMetersTo = 0;
        }
        int roomsFrom;
        try {
            roomsFrom = Integer.parseInt(roomsFromTextEdit);
        } catch (NumberFormatException ignored) {
            roomsFrom = 0;
        }
        int roomsTo;
        try {
            roomsTo = Integer.parseInt(roomsToTextEdit);
        } catch (NumberFormatException ignored) {
            roomsTo = 0;
        }
        int landAreaFrom;
        try {
            // Land area is scaled by 100 for both bounds, so "5" is stored as 500; a failed parse
            // still gives 0, not a scaled value.
            landAreaFrom = Integer.parseInt(landAreaFromTextEdit)*100;
        } catch (NumberFormatException ignored) {
            landAreaFrom = 0;
        }
        int landAreaTo;
        try {
            landAreaTo = Integer.valueOf(landAreaToTextEdit)*100;
        } catch (NumberFormatException ignored) {
            landAreaTo = 0;
        }

        return new SearchState(
            rentOrSell, category,
            priceFrom, priceTo,
            squareMetersFrom, squareMetersTo,
            roomsFrom, roomsTo,
            landAreaFrom, landAreaTo,
            realEstateState,
            realEstateType,
            isJustRealEstateWithImagesEnabled,
            isJustRealEstateWith3DTourEnabled,
            isRegistered,
            cityParts,
            heatingSystemType,
            floorsAndPositions,
            country);
    }
}
