package unnamed;

import java.util.UUID;

/**
 * The device's unique id: cached in udid and kept under "KEY_UDID" in the raw preferences.
 */
public final class DeviceIdHelper {
    public static String udid;

    /** Makes a new id, stores it under "KEY_UDID" and caches it. */
    public static synchronized String generateDeviceId() {
        String id = UUID.randomUUID().toString().replace("-", "");
        PrefsProvider.getInstance().prefs.edit().putString("KEY_UDID", id).apply();
        udid = id;
        return id;
    }
}
