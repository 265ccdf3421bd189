package util;

import java.util.List;

import rs.evvalix.app.models.search.Option;

/** Query values of the selected options, joined by "_". */
public class RealEstateStateJoiner extends OptionsJoiner {
    public RealEstateStateJoiner(List<Option> options) {
        super(options);
    }
}
