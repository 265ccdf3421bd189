/*
 * A country as a named entity with an id and a name.
 */
package rs.evvalix.app.models.location;

public class Country extends NamedEntity {

    public Country(final String id, final String name) {
        super(id, name);
    }
}
