package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar-day checks in the device's default time zone.
 */
public final class DateUtils {
    /** True when the epoch-millisecond time falls on today's date. */
    public static boolean isSameDay(long timeMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(new Date(timeMillis)).equals(formatter.format(new Date()));
    }
}
