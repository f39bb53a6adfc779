package unnamed;

/**
 * Opaque configuration data handed to a DependencyGraph or a KeyWrapper.
 */
public final class Payload {
    public final byte[] data;

    public Payload(byte[] data) {
        this.data = data;
    }
}
