/*
 * Connects a lifecycle to the ListenerRegistry for the application context. onStart adds this
 * monitor's change listener and registers the registry's monitor once the registry has listeners
 * and is not started. onStop removes the listener and unregisters once none remain. Each update
 * runs while holding the lock of the registry returned for that context.
 */
package unnamed;

import android.content.Context;

public final class ConnectivityMonitor implements LifecycleListener {
    public final Context appContext;
    public final LifecycleListener.ChangeListener listener;

    public ConnectivityMonitor(Context context, LifecycleListener.ChangeListener listener) {
        // Stores the application context rather than the one passed in, so registry lookups use
        // the application-wide context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        ListenerRegistry registry = ListenerRegistry.forContext(this.appContext);
        LifecycleListener.ChangeListener listener = this.listener;
        synchronized (registry) {
            registry.listeners.add(listener);
            if (!registry.started && !registry.listeners.isEmpty()) {
                // started takes register()'s result, so if registration reports failure it stays
                // false and the next onStart tries again.
                registry.started = registry.monitor.register();
            }
        }
    }

    @Override
    public final void onStop() {
        ListenerRegistry registry = ListenerRegistry.forContext(this.appContext);
        LifecycleListener.ChangeListener listener = this.listener;
        synchronized (registry) {
            registry.listeners.remove(listener);
            // Unregisters only after a successful registration and only when the last listener has
            // left.
            if (registry.started && registry.listeners.isEmpty()) {
                registry.monitor.unregister();
                registry.started = false;
            }

        }
    }

    @Override
    public final void onDestroy() {
    }
}
