/*
 * Bounded chunked array queue whose constructor checks the capacity against a lower bound and the
 * chunk size, then fixes the limit that the free-space check uses.
 */
package unnamed;

public class CapacityLimiter2 extends ChunkedArrayQueue {

     public final long limit;

    public CapacityLimiter2(int chunkSize, int capacity) {
        super(chunkSize);
        MathUtils.checkLowerBound(capacity, 4, "maxCapacity");
        MathUtils.checkUpperBound(MathUtils.roundToPowerOfTwo(chunkSize), MathUtils.roundToPowerOfTwo(capacity), "initialCapacity");
        // Doubles the rounded capacity; the shift is done on a long, so it cannot overflow int.
        this.limit = (long) MathUtils.roundToPowerOfTwo(capacity) << 1;
    }

    @Override
    public long availableInQueue(long pIndex, long cIndex) {
        // Free space is the limit minus the gap between the two indices.
        return limit - (pIndex - cIndex);
    }

    @Override
    public long lookAheadStep(long capacity) {
        return capacity;
    }

    @Override
    public int arrayCapacity(Object[] buffer) {
        return buffer.length;
    }
}
