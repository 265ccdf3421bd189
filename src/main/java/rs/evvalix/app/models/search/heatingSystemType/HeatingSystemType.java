/*
 * A multi-choice heating filter built from eleven labels. They are passed to createOptions in the
 * same order in which the constants are declared.
 */
package rs.evvalix.app.models.search.heatingSystemType;

import rs.evvalix.app.models.search.MultiChoiceFilter;

public class HeatingSystemType extends MultiChoiceFilter {

    public static final String HEATING_CENTRAL = "Centralno grejanje";
    public static final String HEATING_ELECTRIC = "Etažno grejanje na struju";
    public static final String HEATING_TA = "TA peć";
    public static final String HEATING_GAS = "Etažno grejanje na gas";
    public static final String HEATING_FUEL = "Etažno grejanje na čvrsto gorivo";
    public static final String HEATING_SINGLE_GAS = "Plinska peć";
    public static final String HEATING_WOOD_COAL = "Peć na drva/ugalj";
    public static final String HEATING_PUMP = "Toplotna pumpa";
    public static final String HEATING_AC = "Klima uređaj";
    public static final String HEATING_FIRE = "Kamin";
    public static final String HEATING_FLOOR = "Podno grejanje";

    public HeatingSystemType() {
        super();
        // Each constant appears here exactly once. A constant added above but left out of this
        // array gets no option in this filter. The labels contain accented letters, so any
        // comparison against them must use the exact accented text.
        final String[] heatingSystems = {HEATING_CENTRAL,
                HEATING_ELECTRIC,
                HEATING_TA,
                HEATING_GAS,
                HEATING_FUEL,
                HEATING_SINGLE_GAS,
                HEATING_WOOD_COAL,
                HEATING_PUMP,
                HEATING_AC,
                HEATING_FIRE,
                HEATING_FLOOR};

        this.options = createOptions(heatingSystems);
    }
}
