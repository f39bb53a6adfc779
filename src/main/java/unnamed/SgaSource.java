/*
 * Produces SgaData, and each load() call returns a new, empty instance.
 */
package unnamed;

/**
 * Loads SgaData.
 */
public final class SgaSource {
    public SgaData load() {
        return new SgaData();
    }
}
