package unnamed;

/**
 * Restricted (FIPS-only) mode, switched on by the system property crypto.restricted=true.
 */
public final class RestrictedMode {
    private RestrictedMode() {
    }

    public static boolean isEnabled() {
        return Boolean.getBoolean("crypto.restricted");
    }
}
