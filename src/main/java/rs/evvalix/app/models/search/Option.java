package rs.evvalix.app.models.search;

/**
 * One choice of a filter: its label, whether it is selected, and an id (a country's id; null for
 * the fixed filters).
 */
public class Option {

    private final String name;
    private boolean isSelected;
    private final String id;

    public Option(final String name, final boolean isSelected, final String id) {
        this.name = name;
        this.isSelected = isSelected;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }
}
