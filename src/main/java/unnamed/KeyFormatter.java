package unnamed;

/**
 * Preference keys made of a prefix and an id, e.g. "Theme" and 7 give "Theme7".
 */
public final class KeyFormatter {
    public static String key(String prefix, long id) {
        return prefix + id;
    }
}
