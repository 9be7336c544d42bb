package unnamed;

import org.joda.time.ReadableInstant;

/** Joda-Time helpers. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The instant's milliseconds, or now for null. */
    public static long getInstantMillis(ReadableInstant instant) {
        return instant == null ? System.currentTimeMillis() : instant.getMillis();
    }
}
