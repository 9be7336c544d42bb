/*
 * Ring buffer base that adds one volatile long, g, seeded with the constructor's capacity.
 * Subclasses update g atomically through the shared static UPDATER rather than by plain writes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class IndexedRingBuffer<E> extends RingBufferBase<E> {
    @SuppressWarnings("rawtypes")
    public static final AtomicLongFieldUpdater<IndexedRingBuffer> UPDATER = AtomicLongFieldUpdater.newUpdater(IndexedRingBuffer.class, "g");
    // name must match the field name given to UPDATER
    public volatile long g;

    public IndexedRingBuffer(int initialCapacity) {
        super(initialCapacity);
        g = initialCapacity;
    }

}
