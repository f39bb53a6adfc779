package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that returns a new GsonProvider on every call.
 */
public final class GsonSupplier implements Callable
{
    @Override
    public final Object call() {
        return new GsonProvider();
    }
}
