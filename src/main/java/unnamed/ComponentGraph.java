package unnamed;

/**
 * A dependency graph that opens sessions on itself.
 */
public interface ComponentGraph {
    SessionComponent newSession();
}
