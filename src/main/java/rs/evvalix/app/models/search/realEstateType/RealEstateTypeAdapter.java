/*
 * Converts the RealEstateType interface to and from RealEstateTypeJson for Moshi, recording the
 * concrete class name and the option list. Writing picks the name with instanceof checks. Reading
 * builds a fresh filter of the named class and copies back only the selected flags, by position.
 */
package rs.evvalix.app.models.search.realEstateType;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * A json adapter for real estate type.
 */
public class RealEstateTypeAdapter {

    private static final String TAG = "RealEstateTypeAdapter";

    @FromJson
    RealEstateType fromJson(final RealEstateTypeJson realEstateTypeJson) {
        // Any type name other than HouseType's or OfficeSpaceType's yields an ApartmentType.
        RealEstateType realEstateType = new ApartmentType();
        if (realEstateTypeJson.type.equals(HouseType.class.getName())) {
            realEstateType = new HouseType();

        }
        if (realEstateTypeJson.type.equals(OfficeSpaceType.class.getName())) {
            realEstateType = new OfficeSpaceType();
        }

        // Saved labels are ignored and only the flags are kept. For example, if the second saved
        // option is selected, the new filter's second option is selected.
        final boolean[] states = new boolean[realEstateTypeJson.options.size()];
        for (int i = 0; i < realEstateTypeJson.options.size(); i++) {
            states[i] = realEstateTypeJson.options.get(i).isSelected();
        }
        realEstateType.saveOptions(states);

        return realEstateType;
    }

    @ToJson
    RealEstateTypeJson toJson(final RealEstateType realEstateType) {
        final RealEstateTypeJson realEstateTypeJson = new RealEstateTypeJson();
        // This is the default, so any implementation other than HouseType or OfficeSpaceType is
        // written under the ApartmentType name.
        realEstateTypeJson.type = ApartmentType.class.getName();
        if (realEstateType instanceof HouseType) {
            realEstateTypeJson.type = HouseType.class.getName();
        }
        if (realEstateType instanceof OfficeSpaceType) {
            realEstateTypeJson.type = OfficeSpaceType.class.getName();
        }
        realEstateTypeJson.options = realEstateType.getOptions();

        return realEstateTypeJson;
    }
}
