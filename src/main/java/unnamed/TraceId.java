/*
 * Immutable 128-bit trace identifier stored as two longs. Ordering, equality and hashing use the
 * high half and then the low half, and toHexString writes both halves into one 32-character
 * buffer, high half first.
 */
package unnamed;

public final class TraceId implements Comparable {
    public static final TraceId INVALID = new TraceId(0, 0);
    public final long high;
    public final long low;

    public TraceId(long high, long low) {
        this.high = high;
        this.low = low;
    }

    public String toHexString() {
        char[] array = new char[32];
        HexEncoder.writeHexLong(this.high, array, 0);
        HexEncoder.writeHexLong(this.low, array, 16);
        return new String(array);
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for an argument that isn't a TraceId.
        TraceId traceId = (TraceId) other;
        long high = this.high;
        long otherHigh = traceId.high;
        if (high != otherHigh) {
            // The halves compare as signed longs, so an id with a negative high half orders before
            // one whose high half is 0.
            return high < otherHigh ? -1 : 1;
        }
        long low = this.low;
        long otherLow = traceId.low;
        if (low == otherLow) {
            return 0;
        }
        return low < otherLow ? -1 : 1;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TraceId)) {
            return false;
        }
        TraceId that = (TraceId) other;
        // Equality uses both halves, in line with compareTo returning 0 and with hashCode.
        return this.high == that.high && this.low == that.low;
    }

    public int hashCode() {
        long h = 31 * 1;
        long value = this.high;
        // Uses the usual 31-multiplier scheme: high 1 and low 2 give h2 = (1 + 31) * 31 = 992 and
        // a hash of 994.
        long h2 = (((int) (value ^ (value >>> 32))) + h) * 31;
        long value2 = this.low;
        return (int) (((int) (value2 ^ (value2 >>> 32))) + h2);
    }

    public String toString() {
        return new StringBuilder("TraceId{traceId=").append(toHexString()).append("}").toString();
    }
}
