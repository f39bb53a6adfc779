package unnamed;

/**
 * URL helpers for the configured server addresses.
 */
public final class Coroutines {
    /** Trims the URL and drops trailing slashes, so paths starting with "/" can be appended. */
    public static String normalizeUrl(String url) {
        String normalized = url.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}
