package unnamed;

/**
 * The wall clock used by the trial rules.
 */
public final class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
