package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * A stream's metadata: a read-only copy of its headers.
 */
public final class Metadata {
    public final Map<String, String> values;

    public Metadata(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(values);
    }
}
