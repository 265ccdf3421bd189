package rs.evvalix.app.models.search.realEstateType;

import java.util.List;

import rs.evvalix.app.models.search.Option;

/**
 * A json type class for real estate types.
 */
public class RealEstateTypeJson {
    /**
     * Fully qualified class name of the real estate type filter.
     */
    public String type;
    public List<Option> options;
}
