package unnamed;

import android.content.SharedPreferences;

/**
 * Raw SharedPreferences of the app: the file PreferenceStore opened.
 */
public final class PrefsProvider {
    public final SharedPreferences prefs = PreferenceStore.INSTANCE.getPrefs();

    public static PrefsProvider getInstance() {
        return new PrefsProvider();
    }
}
