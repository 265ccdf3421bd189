package rs.evvalix.app.models.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the search filters: a list of options, any of which may be selected.
 */
public abstract class MultiChoiceFilter implements MultiChoiceFilterInterface {

    protected List<Option> options;

    /**
     * One unselected option per label, in the given order.
     */
    protected List<Option> createOptions(final String[] names) {
        final List<Option> created = new ArrayList<>();
        for (final String name : names) {
            created.add(new Option(name, false, null));
        }
        return created;
    }

    @Override
    public List<Option> getOptions() {
        return options;
    }

    /**
     * Flags beyond either list's end are ignored.
     */
    @Override
    public void saveOptions(final boolean[] states) {
        for (int i = 0; i < states.length && i < options.size(); i++) {
            options.get(i).setSelected(states[i]);
        }
    }

    /**
     * The selected labels joined by ", ", as the search form shows them; "" when none is selected.
     */
    @Override
    public String asString() {
        final List<String> names = new ArrayList<>();
        for (final Option option : options) {
            if (option.isSelected()) {
                names.add(option.getName());
            }
        }
        return String.join(", ", names);
    }
}
