package util;

import rs.evvalix.app.models.search.realEstateType.RealEstateType;

/** Query values of the type's selected options, joined by "_". */
public class RealEstateTypeJoiner extends OptionsJoiner {
    public RealEstateTypeJoiner(RealEstateType type) {
        super(type.getOptions());
    }
}
