package unnamed;

import java.io.IOException;

/**
 * Reads the whole content of a body.
 */
public interface BodySource {
    byte[] read() throws IOException;
}
