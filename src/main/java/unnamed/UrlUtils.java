package unnamed;

/**
 * URL helpers for the configured server addresses.
 */
public final class UrlUtils {
    /** Trims the URL and drops trailing slashes, so paths starting with "/" can be appended. */
    public static String normalizeUrl(String url) {
        return url.trim().replaceAll("/+$", "");
    }
}
