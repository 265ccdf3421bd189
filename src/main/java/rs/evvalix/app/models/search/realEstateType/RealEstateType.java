package rs.evvalix.app.models.search.realEstateType;

import rs.evvalix.app.models.search.MultiChoiceFilterInterface;

/**
 * Common type of the apartment, house and office space filters, which lets the selected
 * real estate type be saved and restored.
 */
public interface RealEstateType extends MultiChoiceFilterInterface {
}
