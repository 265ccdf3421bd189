package rs.evvalix.app.models.location;

/**
 * An id with a display name; the base of countries and city parts.
 */
public class NamedEntity {

    private String id;
    private final String name;

    public NamedEntity(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(final String id) {
        this.id = id;
    }
}
