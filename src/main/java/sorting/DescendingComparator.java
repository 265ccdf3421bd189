/*
 * Mirror of AscendingComparator; the two singletons return each other from reversed().
 */
package sorting;

import java.util.Comparator;

// Compares values by their reversed natural order
final class DescendingComparator implements Comparator<Comparable<Object>> {
    public static final DescendingComparator INSTANCE = new DescendingComparator();

    private DescendingComparator() {}

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // The arguments are swapped, so compare(1, 2) is positive and larger values sort first.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return AscendingComparator.INSTANCE;
    }
}
