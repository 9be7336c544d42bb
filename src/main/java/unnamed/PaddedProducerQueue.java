/*
 * Producer-side state for a concurrent queue: a volatile index h, reached through Unsafe by its
 * field offset, plus a cached limit and the element array. The CAS method updates h atomically.
 * The lazy setter does an ordered store without a full fence.
 */
package unnamed;

public abstract class PaddedProducerQueue<E> extends ConcurrentQueueBase<E> {

    public static final long PRODUCER_INDEX_OFFSET;

    static {
        try {
            // The offset is looked up by the field name "h", so renaming the field makes class
            // initialisation throw.
            PRODUCER_INDEX_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(PaddedProducerQueue.class.getDeclaredField("h"));
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    // producer index; looked up by name for the offset above
    public volatile long h;

    public long producerLimit;

    public E[] buffer;

    public final boolean casProducerIndex(long expect, long newValue) {
        return UnsafeHolder.UNSAFE.compareAndSwapLong(this, PRODUCER_INDEX_OFFSET, expect, newValue);
    }

    public final void lazySetProducerIndex(long newValue) {
        UnsafeHolder.UNSAFE.putOrderedLong(this, PRODUCER_INDEX_OFFSET, newValue);
    }
}
