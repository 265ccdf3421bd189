package app.common;

/** A value computed on first read. */
public interface LazyValue<T> {
    T getValue();

    boolean isInitialized();
}
