/*
 * Wraps a map of header names to values and turns it into Metadata.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers received on a stream.
 */
public final class Headers {
    private final Map<String, String> values;

    public Headers(Map<String, String> values) {
        this.values = values;
    }

    /**
     * Copying into a LinkedHashMap keeps the header order, and later changes to the source map do
     * not reach the Metadata.
     */
    public Metadata toMetadata() {
        return new Metadata(new LinkedHashMap<>(values));
    }
}
