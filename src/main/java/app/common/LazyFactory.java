package app.common;

import functions.Provider;

// Ensures the initializer is evaluated only when first referenced and cached thereafter.
public final class LazyFactory extends LazyFactoryBase {
    public static LazyValue lazy(Provider initializer) {
        // The returned value locks on itself while the initializer runs.
        return LazyUtils.lazy(initializer);
    }
}
