/*
 * A multi-choice filter for business premises with thirteen labels. As a RealEstateType it is
 * saved and restored by RealEstateTypeAdapter under its class name.
 */
package rs.evvalix.app.models.search.realEstateType;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class OfficeSpaceType extends MultiChoiceFilter implements RealEstateType {
    public static final String TYPE_OFFICE_BUILDING = "Poslovna zgrada";

    public static final String TYPE_OFFICE = "Kancelarije";

    public static final String TYPE_HORECO = "Ugostiteljski objekti";

    public static final String TYPE_PRODUCTION_SITE = "Proizvodni prostor";

    public static final String TYPE_COMMERCIAL_PLACE = "Komercijalni objekat-lokal";

    public static final String TYPE_HOTEL = "Hotel-prenoćište";

    public static final String TYPE_SPA_PLACE = "SPA centar";

    public static final String TYPE_WORKSHOP = "Radionice-servisi";

    public static final String TYPE_WAREHOUSE = "Skladišta-ostave";

    public static final String TYPE_MALL = "Robne kuće";

    public static final String TYPE_ORDINATIONS = "Ordinacija";

    public static final String TYPE_RESTAURANT = "Restoran";

    public static final String TYPE_CAFFE = "Kafići";

    public OfficeSpaceType() {
        super();
        // All thirteen constants appear here once, in an order that differs from the declarations:
        // TYPE_ORDINATIONS comes third, and TYPE_RESTAURANT and TYPE_CAFFE follow
        // TYPE_COMMERCIAL_PLACE. RealEstateTypeAdapter restores saved selections by position, so
        // keep this order stable.
        final String[] types = {TYPE_OFFICE_BUILDING,
                TYPE_OFFICE,
                TYPE_ORDINATIONS,
                TYPE_HORECO,
                TYPE_PRODUCTION_SITE,
                TYPE_COMMERCIAL_PLACE,
                TYPE_RESTAURANT,
                TYPE_CAFFE,
                TYPE_HOTEL,
                TYPE_SPA_PLACE,
                TYPE_WORKSHOP,
                TYPE_WAREHOUSE,
                TYPE_MALL};

        this.options = createOptions(types);
    }
}
