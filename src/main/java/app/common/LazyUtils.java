/*
 * Wraps an initializer in a SynchronizedLazyImpl; mask 2 makes it lock on itself.
 */
package app.common;

import functions.Provider;
import support.Checks;

class LazyUtils {

    public static <T> LazyValue<T> lazy(Provider<? extends T> initializer) {
        Checks.checkParameterNotNull(initializer, "initializer");
        return new SynchronizedLazyImpl(initializer, null, 2, null);
    }
}
