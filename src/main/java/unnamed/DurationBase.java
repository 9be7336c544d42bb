/*
 * Compares, equates, hashes and prints durations by their length in milliseconds, read from the
 * receiver's iMillis through a cast to BaseDuration. A receiver that is not a BaseDuration
 * therefore throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

import org.joda.convert.ToString;
import org.joda.time.base.BaseDuration;

public abstract class DurationBase implements ReadableDuration {
    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException when obj is not a ReadableDuration.
        ReadableDuration dr = (ReadableDuration) obj;
        long millis = ((BaseDuration) this).iMillis;
        long otherMillis = dr.getMillis();
        if (millis < otherMillis) {
            return -1;
        } else if (millis > otherMillis) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object duration) {
        if (this == duration) {
            return true;
        }
        if (!(duration instanceof ReadableDuration)) {
            return false;
        }
        ReadableDuration other = (ReadableDuration) duration;
        // Any ReadableDuration with the same millis is equal, whatever its class, matching
        // compareTo returning 0.
        return (((BaseDuration) this).iMillis == other.getMillis());
    }

    @Override
    public int hashCode() {
        long len = ((BaseDuration) this).iMillis;
        // Folds the high 32 bits into the low ones, as Long.hashCode does, so equal millis give
        // equal hashes.
        return (int) (len ^ (len >>> 32));
    }

    @ToString
    @Override
    public String toString() {
        long dur = ((BaseDuration) this).iMillis;
        StringBuffer buf = new StringBuffer();
        buf.append("PT");
        boolean negative = dur < 0;
        int intDur = (int) dur;

        try {
            // Values that fit in an int go through NumberFormatter; larger ones fall back to
            // Long.toString.
            if (intDur == dur) {
                NumberFormatter.appendInt(buf, intDur);
            } else {
                ((Appendable) buf).append((CharSequence) Long.toString(dur));
            }
        } catch (IOException e) {
        }

        // Pad so that at least three fractional digits follow the seconds
        while (buf.length() < (negative ? 7 : 6)) buf.insert((negative ? 3 : 2), "0");

        // For 1500 ms: PT1500 becomes PT1.500S. For 2000 ms: PT2000 is cut to PT2S. For -5 ms:
        // padding gives PT-0005, then PT-0.005S. For 0: PT0000 is cut to PT0S.
        if (dur / 1000L * 1000L == dur) {
            // Truncate the last 3 characters
            buf.setLength(buf.length() - 3);
        } else {
            // Insert a decimal point before the last three digits
            buf.insert(buf.length() - 3, ".");
        }

        buf.append('S');
        return buf.toString();
    }
}
