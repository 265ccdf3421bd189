/*
 * Tests whether an int lies in a closed range.
 */
package ranges;

/** A closed range of ints, first..last. */
public final class IntegerRange {
    private final int first;
    private final int last;

    public IntegerRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean contains(int value) {
        // Both ends count, so 1..3 contains 1 and 3; with first above last nothing matches.
        return first <= value && value <= last;
    }
}
