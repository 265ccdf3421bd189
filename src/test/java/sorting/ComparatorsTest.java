/*
 * Checks that the two comparator singletons sort in opposite orders, and that reversing either one
 * returns the other instance itself.
 */
package sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Integer> sorted(Comparator comparator) {
        List<Integer> values = new ArrayList<>(Arrays.asList(3, 1, 2));
        values.sort(comparator);
        return values;
    }

    @Test
    public void comparatorsOrderAndReverseIntoEachOther() {
        assertEquals(Arrays.asList(1, 2, 3), sorted(AscendingComparator.INSTANCE));
        assertEquals(Arrays.asList(3, 2, 1), sorted(DescendingComparator.INSTANCE));
        // assertSame requires reversed to return the other singleton, not a new comparator.
        assertSame(DescendingComparator.INSTANCE, AscendingComparator.INSTANCE.reversed());
        assertSame(AscendingComparator.INSTANCE, DescendingComparator.INSTANCE.reversed());
    }
}
