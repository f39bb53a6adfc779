package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Version facts: the crypto registration's library version, and the app version name put into
 * event parameters.
 */
public final class VersionInfo {
    public static final int VERSION = 1;

    public static void putVersionName(Context context, String expression, HashMap params, String key) {
        params.put(key, AppInfo.versionName(context));
    }
}
