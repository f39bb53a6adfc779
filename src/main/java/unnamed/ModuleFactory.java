package unnamed;

import android.content.Context;

import dagger.internal.InstanceFactory;

/**
 * Calls the module held by the given factory to provide the service.
 */
public final class ModuleFactory {
    private final InstanceFactory module;

    public ModuleFactory(InstanceFactory module) {
        this.module = module;
    }

    public Object provide(Context context) {
        return ((ServiceModule) module.get()).provideService(context);
    }
}
