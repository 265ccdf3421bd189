/*
 * A multi-choice filter for the construction state of a property, with three labels passed to
 * createOptions in a fixed order.
 */
package rs.evvalix.app.models.search.realEstateState;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class RealEstateState extends MultiChoiceFilter {

    public static final String TYPE_STANDARD = "Standardno";

    public static final String TYPE_NEW = "Novogradnja";

    public static final String TYPE_IN_PROGRESS = "U izgradnji";

    public RealEstateState() {
        super();
        final String[] types = {TYPE_STANDARD, TYPE_NEW, TYPE_IN_PROGRESS};

        this.options = createOptions(types);
    }

}
