/*
 * Contract for filters whose options are set by an array of boolean states.
 */
package rs.evvalix.app.models.search;

import java.util.List;

public interface MultiChoiceFilterInterface {

    public List<Option> getOptions();

    public void saveOptions(final boolean[] states);

    public String asString();
}
