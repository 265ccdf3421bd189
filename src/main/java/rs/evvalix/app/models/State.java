/*
 * Lets a search state switch to one of the fixed sort orders.
 */
package rs.evvalix.app.models;

public interface State {
    void sortBy(Sort sort);

    enum Sort {RECOMMENDATION, LATEST, OLDEST, HIGHEST_PRICE, LOWEST_PRICE, LAST_MODIFIED}
}
