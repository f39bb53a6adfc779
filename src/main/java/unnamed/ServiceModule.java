package unnamed;

import android.content.Context;

/**
 * Provides the graph's service from its context.
 */
public interface ServiceModule {
    Object provideService(Context context);
}
