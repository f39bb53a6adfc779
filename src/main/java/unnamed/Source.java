package unnamed;

import java.io.IOException;

/**
 * Builds a value; buildUnchecked reports an IOException unchecked.
 */
public interface Source<T> {
    T build() throws IOException;

    T buildUnchecked();
}
