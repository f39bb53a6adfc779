package unnamed;

/**
 * Wraps a key set's primitives into one chunked (streaming) primitive.
 */
public final class AlternateWrapper {
    public static final AlternateWrapper INSTANCE = new AlternateWrapper();

    private AlternateWrapper() {
    }
}
