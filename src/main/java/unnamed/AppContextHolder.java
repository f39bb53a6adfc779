/*
 * Stores the application context of the context it is given, so no activity is held.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context.
 */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
