package unnamed;

import android.content.Context;

/**
 * Keeps the config, context and module, and builds sessions that all share this graph.
 */
public final class DependencyGraph implements ComponentGraph {

    public DependencyGraph(Payload config, Context context, ServiceModule provider) {
        this.config = config;
        this.context = context;
        this.provider = provider;
        // The value factories wrap this graph and the module; the module factory is built on the
        // module wrapper.
        this.providerA = (ValueFactory) ValueFactory.create(this);
        this.providerB = (ValueFactory) ValueFactory.create(provider);
        this.factory = new ModuleFactory(this.providerB);
        this.sessionFactory = CachedProviders.of(new IndexedFactory(this.providerA, this.factory, 5));
    }

    @Override
    public final SessionComponent newSession() {
        // Each call returns a new session bound to this same graph.
        SessionComponent session = new SessionComponent(this.config, this.self);
        return session;
    }

    /**
     * Field initializers run before the constructor body, so self is already set when this is
     * passed on.
     */
    public final DependencyGraph self = this;
    public final Payload config;
    public final Context context;
    public final ServiceModule provider;
    public final ValueFactory providerA;
    public final ValueFactory providerB;
    public final BindingProvider sessionFactory;
    public final ModuleFactory factory;
}
