package app.common;

import support.Checks;

// Results are held as plain objects; a failure is a Result.Failure wrapping its exception.
public final class ResultKt {
    public static final Object failure(Throwable exception) {
        Checks.checkParameterNotNull(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // Typed to return a value so callers can write throw; the call never returns normally.
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast do nothing at run time, so checked exceptions pass without a
        // throws clause.
        throw (T) thrown;
    }
}
