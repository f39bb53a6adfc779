package unnamed;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

/**
 * Callable that returns a new Gson on every call.
 */
public final class GsonSupplier implements Callable
{
    @Override
    public final Object call() {
        return new Gson();
    }
}
