/*
 * Builds an object graph from a configuration payload, an Android context and a service module,
 * and creates session components that share it.
 */
package unnamed;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DependencyGraph implements ComponentGraph {

    public DependencyGraph(Payload config, Context context, ServiceModule provider) {
        this.config = config;
        this.context = context;
        this.provider = provider;
        this.graphInstanceFactory = (InstanceFactory) InstanceFactory.create(this);
        this.moduleInstanceFactory = (InstanceFactory) InstanceFactory.create(provider);
        // Depends on moduleInstanceFactory, so that factory must be created first.
        this.factory = new ModuleFactory(this.moduleInstanceFactory);
        // DoubleCheck creates the service on its first request and hands the same instance to
        // every later call, even across threads.
        this.serviceProvider = DoubleCheck.provider(new IndexedFactory(this.graphInstanceFactory, this.factory, 5));
    }

    @Override
    public final SessionComponent newSession() {
        // Each call makes a new session, but all sessions get this graph and the same config.
        SessionComponent session = new SessionComponent(this.config, this.self);
        return session;
    }

    /**
     * Refers to this same object, which is passed to each new session.
     */
    public final DependencyGraph self = this;
    public final Payload config;
    public final Context context;
    public final ServiceModule provider;
    public final InstanceFactory graphInstanceFactory;
    public final InstanceFactory moduleInstanceFactory;
    public final Provider serviceProvider;
    public final ModuleFactory factory;
}
