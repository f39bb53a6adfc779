package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Raw SharedPreferences of the app (the file PreferenceStore uses too).
 */
public final class PrefsProvider {
    private static PrefsProvider instance;
    private final Context context;
    public final SharedPreferences prefs;

    private PrefsProvider(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsProvider getInstance() {
        Context context = FrameworkData.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new PrefsProvider(context);
        }
        return instance;
    }
}
