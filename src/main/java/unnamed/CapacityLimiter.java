/*
 * Gives IndexedCounter its capacity rule, rejecting at construction a maxCapacity below 4 or one
 * that does not normalize above initialCapacity.
 */
package unnamed;

public class CapacityLimiter extends IndexedCounter {
    /// Twice the normalized maximum capacity.
    public final long capacityBound;

    public CapacityLimiter(int initialCapacity, int maxCapacity) {
        super(initialCapacity);

        MathUtils.checkAtLeast(maxCapacity, 4, "maxCapacity");
        MathUtils.checkLessThan(
                MathUtils.normalizeCapacity(initialCapacity),
                MathUtils.normalizeCapacity(maxCapacity),
                "initialCapacity");

        // The cast comes before the shift so that doubling a large normalized capacity cannot
        // overflow int.
        capacityBound = ((long) MathUtils.normalizeCapacity(maxCapacity)) << 1;
    }

    @Override
    public long availableCapacity(long producerIndex, long consumerIndex) {
        // Producer minus consumer index is the count in flight; e.g. a bound of 16 with indices 10
        // and 4 leaves 10.
        return capacityBound - (producerIndex - consumerIndex);
    }
}
