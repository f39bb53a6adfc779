/*
 * Stores a string's UTF-8 bytes and compares, hashes and prints by those bytes, so two identifiers
 * made from the same text are equal and work as map keys. toString decodes the bytes back to the
 * original text.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable byte string compared by content, used as an object's identifier.
 */
public final class ObjectIdentifier {
    private final byte[] bytes;

    private ObjectIdentifier(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ObjectIdentifier copyFrom(String text) {
        return new ObjectIdentifier(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectIdentifier && Arrays.equals(bytes, ((ObjectIdentifier) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
