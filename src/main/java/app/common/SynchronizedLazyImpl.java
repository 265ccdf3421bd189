/*
 * Computes a value once, on the first getValue, and caches it using double-checked locking: the
 * volatile value field starts as the UninitializedValue sentinel and is read without locking once
 * set.
 */
package app.common;

import java.io.Serializable;

import functions.Provider;
import support.Checks;
import support.ConstructorMarker;

final class SynchronizedLazyImpl<T> implements LazyValue<T>, Serializable {
    private Provider<? extends T> initializer;
    private final Object lock;
    private volatile Object value;

    public SynchronizedLazyImpl(Provider<? extends T> initializer, Object lock) {
        Checks.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // With no lock given, the instance itself is the monitor.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazyImpl(Provider initializer, Object lock, int mask, ConstructorMarker marker) {
        // Bit 2 of mask discards the lock argument, so the default lock is used.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        Object result;
        Object current = this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return (T) current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Rechecks under the lock so a thread that waited does not run the initializer again;
            // if invoke throws, the sentinel and provider stay and a later call retries.
            if (result == uninitialized) {
                Provider<? extends T> pending = this.initializer;
                Checks.checkNotNull(pending);
                result = pending.invoke();
                this.value = result;
                // Drops the provider once the value exists, as it is never needed again.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
