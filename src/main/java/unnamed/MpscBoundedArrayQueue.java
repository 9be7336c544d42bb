/*
 * Bounded lock-free queue for many producers and one consumer, over an atomic ring array of mask +
 * 1 slots. A producer claims a slot by CAS on the producer index, then stores its element lazily.
 * The consumer reads the slot at the consumer index. If a producer has claimed that slot but not
 * yet stored into it, the consumer spins; it then clears the slot and advances the index.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class MpscBoundedArrayQueue extends AtomicArrayQueueBase {

    public MpscBoundedArrayQueue(int i) {
        super(i);
    }

    @Override
    public boolean offer(final Object e) {
        Objects.requireNonNull(e);

        long pIndex;
        int m = this.mask;
        long cIndexLimit = this.producerLimit;
        do {
            pIndex = this.producerIndex;
            if (pIndex >= cIndexLimit) {
                // check it's not full
                long cIndex = consumerIndex;
                // The cached limit is refreshed only when reached. Example: mask 7 and consumer
                // index 3 give limit 11, so a producer at index 11 finds all 8 slots in use.
                cIndexLimit = cIndex + m + 1;
                if (pIndex >= cIndexLimit) {
                    // full
                    return false;
                }
                // update the cached producer limit
                IndexedRingBuffer.UPDATER.lazySet(this, cIndexLimit);
            }

        } while (!ProducerIndexFields.PRODUCER_INDEX_UPDATER.compareAndSet(this, pIndex, pIndex + 1));

        // The store comes after the CAS, so a slot can be claimed but still null for a while.
        // Readers wait for it to fill.
        buffer.lazySet((int) pIndex & m, e);
        return true;
    }

    @Override
    public Object peek() {
        AtomicReferenceArray<Object> buffer = this.buffer;
        long cIndex = consumerIndex;
        int offset = (int) cIndex & mask;
        Object e = buffer.get(offset);
        if (e == null) {
            // A null slot with equal indices means empty. With unequal indices, a claimed element
            // is still being stored.
            if (cIndex == producerIndex) {
                return null;
            }
            do {
                e = buffer.get(offset);
            } while (e == null);
        }
        return e;
    }

    @Override
    public Object poll() {
        long cIndex = consumerIndex;
        final int m = mask;
        int offset = (int) cIndex & m;
        AtomicReferenceArray<Object> buffer = this.buffer;
        Object e = buffer.get(offset);
        if (e == null) {
            if (cIndex == this.producerIndex) {
                return null;
            }
            do {
                e = buffer.get(offset);
            } while (e == null);
        }
        // The slot is nulled before the consumer index moves on, so a producer allowed in by the
        // new limit finds it empty. The index moves without CAS, which assumes one consumer
        // thread.
        buffer.lazySet(offset, null);
        AtomicArrayQueueBase.CONSUMER_INDEX_UPDATER.lazySet(this, cIndex + 1);
        return e;
    }
}
