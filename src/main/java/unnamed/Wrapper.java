package unnamed;

/**
 * Marks a holder of key material.
 */
public interface Wrapper {
}
