package support;

/** Marks the synthetic constructors; never instantiated. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
