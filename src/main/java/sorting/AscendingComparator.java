/*
 * A shared singleton whose reversed() returns DescendingComparator.INSTANCE, so reversing twice
 * gives back this same object.
 */
package sorting;

import java.util.Comparator;

// Compares values by their natural order
final class AscendingComparator implements Comparator<Comparable<Object>> {
    public static final AscendingComparator INSTANCE = new AscendingComparator();

    private AscendingComparator() {}

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // compare(1, 2) is negative; a null first argument throws a NullPointerException.
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return DescendingComparator.INSTANCE;
    }
}
