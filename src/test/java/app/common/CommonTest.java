/*
 * Unit tests for the small common types: LazyValue from LazyFactory.lazy, Pair, the Result failure
 * helpers and Version. Each test pins one contract a caller relies on: a value computed once, a
 * retry after a failure, comparison by members, an exception rethrown unchanged, and
 * range-checked, ordered version components.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CommonTest {

    @Test
    public void lazyValueIsComputedOnceAndCached() {
        AtomicInteger calls = new AtomicInteger();
        // The counter inside the supplier shows how many times it ran: "v1" on both reads and a
        // count of 1 prove that the second read hit the cache.
        LazyValue<String> value = LazyFactory.lazy(() -> "v" + calls.incrementAndGet());

        assertFalse(value.isInitialized());
        // Before the first read, toString gives a fixed message rather than computing the value.
        assertEquals("Lazy value not initialized yet.", value.toString());
        assertEquals("v1", value.getValue());
        assertEquals("v1", value.getValue());
        assertEquals(1, calls.get());
        assertTrue(value.isInitialized());
    }

    @Test
    public void failingInitializerIsTriedAgainOnTheNextRead() {
        AtomicInteger calls = new AtomicInteger();
        LazyValue<Integer> value = LazyFactory.lazy(() -> {
            // Only the first run throws. A later successful read and a count of 2 show that the
            // failure was not stored as the value.
            if (calls.incrementAndGet() == 1) throw new IllegalStateException("first");
            return 7;
        });

        assertThrows(IllegalStateException.class, value::getValue);
        assertFalse(value.isInitialized());
        assertEquals(Integer.valueOf(7), value.getValue());
        assertEquals(2, calls.get());
    }

    @Test
    public void pairsCompareByMembers() {
        Pair<String, Integer> pair = new Pair<>("a", 1);

        assertEquals(new Pair<>("a", 1), pair);
        assertNotEquals(new Pair<>("a", 2), pair);
        // For ("a", 1) the hash is the first member's hash times 31 plus the second's. Null
        // members count as 0, so (null, null) hashes to 0.
        assertEquals("a".hashCode() * 31 + 1, pair.hashCode());
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(a, 1)", pair.toString());
        assertEquals("(null, null)", new Pair<>(null, null).toString());
    }

    @Test
    public void failureIsRecognisedAndRethrown() {
        IOException error = new IOException("io");
        Object failure = ResultKt.failure(error);

        assertTrue(Result.isFailure(failure));
        assertSame(error, Result.exceptionOrNull(failure));
        // A failure equals a new Result.Failure around the same exception.
        assertEquals(new Result.Failure(error), failure);
        // throwOnFailure rethrows the very exception instance, not a wrapper. For the success at
        // the end it returns without throwing.
        IOException thrown = assertThrows(IOException.class, () -> ResultKt.throwOnFailure(failure));
        assertSame(error, thrown);

        Object success = Result.of("ok");
        assertFalse(Result.isFailure(success));
        assertNull(Result.exceptionOrNull(success));
        ResultKt.throwOnFailure(success);
    }

    @Test
    public void versionsRefuseOutOfRangeComponentsAndOrderByComponent() {
        // Each component must lie in 0..255: 256 and -1 are refused in any position.
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(1, -1, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 0, 256));

        // Comparison goes major first, then minor, then patch, so 2.0.0 beats 1.255.255.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 2, 0).compareTo(new Version(1, 1, 255)) > 0);
        assertTrue(new Version(1, 1, 1).compareTo(new Version(1, 1, 2)) < 0);
        assertEquals(new Version(1, 8, 22), Version.DEFAULT);
        // 67606 equals 1*65536 + 8*256 + 22, the DEFAULT's components one byte apart.
        assertEquals(67606, Version.DEFAULT.hashCode());
        assertEquals("1.8.22", Version.DEFAULT.toString());
    }
}
