/*
 * A multi-choice filter for house kinds with six labels in a fixed order. As a RealEstateType it
 * is saved by RealEstateTypeAdapter under its class name, and that name selects this class on
 * load.
 */
package rs.evvalix.app.models.search.realEstateType;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class HouseType extends MultiChoiceFilter implements RealEstateType {
    public static final String TYPE_FAMILY = "Porodična kuća";

    public static final String TYPE_DUPLEX = "Duplex kuće";

    public static final String TYPE_APARTMENT_HOUSES = "Kuće sa više stanova";

    public static final String TYPE_MOUNTAIN_HOUSES = "Brvnara-vikendica";

    public static final String TYPE_UTIL_HOUSE = "Poljoprivredni objekti";

    public static final String TYPE_PREFABRICATED_HOUSES = "Montažene kuće";

    public HouseType() {
        super();
        // The saved selections are restored by position, so inserting or reordering labels shifts
        // them.
        final String[] types = {TYPE_FAMILY,
                TYPE_DUPLEX,
                TYPE_APARTMENT_HOUSES,
                TYPE_MOUNTAIN_HOUSES,
                TYPE_UTIL_HOUSE,
                TYPE_PREFABRICATED_HOUSES};

        this.options = createOptions(types);
    }
}
