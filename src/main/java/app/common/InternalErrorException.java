/*
 * Unchecked exception for internal failures, with or without a message.
 */
package app.common;

public final class InternalErrorException extends RuntimeException {
    public InternalErrorException() {
    }

    public InternalErrorException(String message) {
        super(message);
    }
}
