package unnamed;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Builds the graph's binding with the given index (5: the module's service for the graph's context).
 */
public final class IndexedFactory implements Provider<Object> {
    private final InstanceFactory graph;
    private final ModuleFactory module;
    private final int index;

    public IndexedFactory(InstanceFactory graph, ModuleFactory module, int index) {
        this.graph = graph;
        this.module = module;
        this.index = index;
    }

    @Override
    public Object get() {
        if (index == 5) {
            return module.provide(((DependencyGraph) graph.get()).context);
        }
        throw new AssertionError(index);
    }
}
