package unnamed;

import java.io.IOException;

/**
 * Converts an HTTP response body into a value.
 */
public interface BodyConverter {
    Object convert(Object body) throws IOException;
}
