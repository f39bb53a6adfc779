/*
 * Unchecked exception that carries a converter failure as its cause.
 */
package unnamed;

public final class ConverterException extends RuntimeException {
    public ConverterException(Exception cause) {
        super(cause);
    }
}
