package functions;

/** Produces a value on demand. */
public interface Provider<T> {
    T invoke();
}
