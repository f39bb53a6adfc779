package unnamed;

import android.content.Context;

/**
 * The app version code, as used in versioned preference keys.
 */
public final class AppVersion {
    public static int getVersionCode(Context context) {
        return AppInfo.versionCode(context);
    }
}
