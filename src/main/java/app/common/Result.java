/*
 * Represents a result as a plain Object: a success is the value itself and a failure is a Failure
 * wrapping its throwable, so callers test with isFailure or exceptionOrNull instead of unwrapping.
 */
package app.common;

import java.io.Serializable;

import support.Checks;
import support.ConstructorMarker;

public final class Result<T> implements Serializable {
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * No wrapping happens; the value is returned as is, so a success costs no allocation.
     */
    public static <T> Object of(Object value) {
        return value;
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        // Any non-Failure object, null included, yields null here.
        return null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Checks.checkParameterNotNull(exception, "exception");
            this.exception = exception;
        }

        /**
         * Two failures are equal when their exceptions compare equal through Checks.areEqual.
         */
        public boolean equals(Object obj) {
            return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
