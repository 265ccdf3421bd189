/*
 * A multi-choice floor filter built from seven labels in a fixed order, with named positions first
 * and then floors one to three as digit strings.
 */
package rs.evvalix.app.models.search.floors;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class FloorsAndPositions extends MultiChoiceFilter {

    public static final String CELLER = "Suteren";
    public static final String GROUND_FLOOR = "Prizemlje";
    public static final String GROUND_FLOOR_HIGH = "Visoko prizemlje";
    public static final String NOT_THE_LAST_FLOOR = "Nije poslednji sprat";
    public static final String FIRST_FLOOR = "1";
    public static final String SECOND_FLOOR = "2";
    public static final String THIRD_FLOOR = "3";

    public FloorsAndPositions() {
        super();
        // The labels go to createOptions in this order.
        final String[] floorPositions = {CELLER, GROUND_FLOOR, GROUND_FLOOR_HIGH,
                NOT_THE_LAST_FLOOR, FIRST_FLOOR, SECOND_FLOOR, THIRD_FLOOR};
        this.options = createOptions(floorPositions);
    }
}
