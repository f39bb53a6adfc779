/*
 * Empty implementation of Marker with no state or behavior of its own.
 */
package unnamed;

public final class ModuleMarker implements Marker {
}
