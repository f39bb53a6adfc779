/*
 * Unchecked exception that keeps both a message and its underlying cause.
 */
package unnamed;

public final class SerializationException extends RuntimeException {
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
