package unnamed;

/**
 * A session opened on a graph, with the graph's config.
 */
public final class SessionComponent {
    public final Payload config;
    public final DependencyGraph graph;

    public SessionComponent(Payload config, DependencyGraph graph) {
        this.config = config;
        this.graph = graph;
    }
}
