package util;

import java.time.Instant;
import java.time.ZoneId;

/** Dates of the daily sets. */
public final class TimeUtil {
    /** The key under which the number of kept daily sets is stored. */
    public static final r2.e_2 defaultKey = new r2.e_2("count");

    private TimeUtil() {
    }

    /** The local date of millis, as yyyy-MM-dd. */
    public static String formatTime(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
