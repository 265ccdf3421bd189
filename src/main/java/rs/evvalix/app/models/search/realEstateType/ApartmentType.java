/*
 * A multi-choice filter for apartment kinds. It is one of three RealEstateType implementations
 * stored through RealEstateTypeAdapter, which also falls back to this class for any type name it
 * does not recognize.
 */
package rs.evvalix.app.models.search.realEstateType;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class ApartmentType extends MultiChoiceFilter implements RealEstateType {

    public static final String TYPE_ROOMS = "Sobe";
    public static final String TYPE_APARTMENT = "Apartmani";
    public static final String TYPE_RENTABLE = "Stan na dan";
    public static final String TYPE_BUILDING_APP = "Stan u zgradi";
    public static final String TYPE_DUPLEX = "Dupleks";
    public static final String TYPE_SALON = "Salonski stan";
    /**
     * TYPE_HOUSE_APARTMENT holds the same text as this constant.
     */
    public static final String TYPE_IN_HOUSE = "Stan u kući";
    public static final String TYPE_COURTYARD = "Dvorišni stan";
    public static final String TYPE_FOUR_ROOM_APARTMENT = "Četvorosoban stan";
    public static final String TYPE_FIVE_ROOM_APARTMENT = "Petosoban stan";
    public static final String TYPE_HOUSE_APARTMENT = "Stan u kući";
    public static final String TYPE_TRIPLE_ROOM_APARTMENT = "Trosoban stan";
    public static final String TYPE_DOUBLE_ROOM_APARTMENT = "Dvosoban stan";
    public static final String TYPE_SINGLE_ROOM_APARTMENT = "Jednosoban stan";
    public static final String TYPE_NO_ROOM_APARTMENT = "Garsonjera";

    public ApartmentType() {
        super();
        // The array follows its own order, not the order of the constants above. It has fifteen
        // entries, two of which share one label and differ only by position. RealEstateTypeAdapter
        // restores saved selections by index, so keep this order stable.
        final String[] types = {TYPE_BUILDING_APP,
                TYPE_DUPLEX,
                TYPE_SALON,
                TYPE_IN_HOUSE,
                TYPE_COURTYARD,
                TYPE_NO_ROOM_APARTMENT,
                TYPE_SINGLE_ROOM_APARTMENT,
                TYPE_DOUBLE_ROOM_APARTMENT,
                TYPE_TRIPLE_ROOM_APARTMENT,
                TYPE_FOUR_ROOM_APARTMENT,
                TYPE_FIVE_ROOM_APARTMENT,
                TYPE_HOUSE_APARTMENT,
                TYPE_RENTABLE,
                TYPE_ROOMS,
                TYPE_APARTMENT};

        this.options = createOptions(types);
    }
}
