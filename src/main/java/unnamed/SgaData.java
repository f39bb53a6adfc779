package unnamed;

/**
 * The data SgaProvider provides, loaded once from an SgaSource.
 */
public final class SgaData {
}
