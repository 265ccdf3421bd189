package util;

import java.util.List;

import rs.evvalix.app.models.search.Option;

/** Query values of the selected options, joined by "_". */
public class FloorsAndPositionsJoiner extends OptionsJoiner {
    public FloorsAndPositionsJoiner(List<Option> options) {
        super(options);
    }
}
