package unnamed;

/**
 * Read options passed to Converter.readValue; GsonConverter needs none.
 */
public final class Options {
}
