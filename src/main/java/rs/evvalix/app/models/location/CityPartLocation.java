/*
 * Represents a city part as a named entity that can hold child parts of the same type and a
 * selection flag, so parts form a tree.
 */
package rs.evvalix.app.models.location;

import java.util.List;

public class CityPartLocation extends NamedEntity {

    private List<CityPartLocation> cityPartChildren;
    private boolean isSelected;

    /**
     * Leaves the children null and the selection false, so readers of getCityPartChildren must
     * allow null.
     */
    public CityPartLocation(final String id, final String name) {
        super(id, name);
    }

    public CityPartLocation(final String id, final String name,
                            final List<CityPartLocation> cityPartChildren, final boolean isSelected) {
        super(id, name);
        this.cityPartChildren = cityPartChildren;
        this.isSelected = isSelected;
    }

    public List<CityPartLocation> getCityPartChildren() {
        return cityPartChildren;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     */
    public void setCityPartChildren(final List<CityPartLocation> cityPartChildren) {
        this.cityPartChildren = cityPartChildren;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }

    /**
     * Conversion to text shows only the name, never the id.
     */
    @Override
    public String toString() {
        return super.getName();
    }
}
