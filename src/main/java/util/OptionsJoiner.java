package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rs.evvalix.app.models.location.QueryUtilFormatter;
import rs.evvalix.app.models.search.Option;

/**
 * Joins the query values of the selected options with "_". A label's query value is its text
 * without accents, in lower case, with "-" for each space: "Visoko prizemlje" gives
 * "visoko-prizemlje".
 */
public class OptionsJoiner {
    private final List<Option> options;

    public OptionsJoiner(List<Option> options) {
        this.options = options;
    }

    public String join() {
        List<String> values = new ArrayList<>();
        for (Option option : options) {
            if (option.isSelected()) {
                values.add(QueryUtilFormatter.stripAccents(option.getName()).toLowerCase(Locale.ROOT).replace(' ', '-'));
            }
        }
        return String.join("_", values);
    }
}
