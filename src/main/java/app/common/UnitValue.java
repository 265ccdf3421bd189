package app.common;

// Marker type for Kotlin's Unit — zero data, used when "no value" is required
public final class UnitValue {
    /**
     * The only instance; the private constructor prevents others.
     */
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
