package unnamed;

/**
 * Marks a module.
 */
public interface Marker {
}
