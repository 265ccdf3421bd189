package util;

import java.util.List;

import rs.evvalix.app.models.search.Option;

/** Query values of the selected options, joined by "_". */
public class HeatingSystemJoiner extends OptionsJoiner {
    public HeatingSystemJoiner(List<Option> options) {
        super(options);
    }
}
