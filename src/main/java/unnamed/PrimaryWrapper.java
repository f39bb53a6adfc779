package unnamed;

/**
 * Wraps a key set's primitives into one primitive that uses the primary key.
 */
public final class PrimaryWrapper {
    public static final PrimaryWrapper INSTANCE = new PrimaryWrapper();

    private PrimaryWrapper() {
    }
}
