package unnamed;

import java.util.Iterator;
import java.util.Objects;

/**
 * Linked-array queue for many producers and one consumer. Indices step by 2, and an odd producer
 * index marks a resize in progress. A full buffer gets a new one linked from its last slot, and
 * SENTINEL is left where the element would have gone.
 */
public abstract class ChunkedArrayQueue<E> extends PaddedProducerQueue<E> {

    // Left in the old buffer where the queue continues in the next buffer
    public static final Object SENTINEL = new Object();

    @SuppressWarnings("unchecked")
    public ChunkedArrayQueue(int chunkSize) {

        MathUtils.checkAtLeast(chunkSize, 2, "initialCapacity");
        // For example, chunkSize 5 rounds to 8, giving mask 7, capacity 14 in index units and a
        // 9-slot array.
        int arraySize = MathUtils.roundToPowerOfTwo(chunkSize);
        int mask = arraySize - 1;
        // indices advance by 2, so the mask is shifted by one
        long capacity = (mask << 1);
        // one extra slot links to the next buffer
        E[] buffer = (E[]) new Object[arraySize + 1];
        producerBuffer = buffer;
        producerMask = capacity;
        consumerBuffer = buffer;
        consumerMask = capacity;
        // The producer can advance up to this limit before it has to read the consumer index.
        storeProducerLimit(capacity);
    }

    /**
     * Takes the buffer linked from the given one and clears the link
     *
     * @param buffer      the buffer currently in use
     * @param requestMask the mask of the buffer currently in use
     *
     * @return the next buffer
     */
    @SuppressWarnings("unchecked")
    public final E[] resizeBuffer(E[] buffer, long requestMask) {

        // mask + 2 is one step past the last data index, which is the link slot. The all-ones mask
        // keeps it from wrapping to 0.
        long offset = MathUtils.elementOffset(requestMask + 2, Long.MAX_VALUE);
        // jump slot
        E[] result = (E[]) UnsafeArrayAccess.getVolatile(buffer, offset);
        // lingering data should not prevent gc
        UnsafeArrayAccess.putOrdered(buffer, offset, null);
        return result;
    }

    @Override
    public final boolean isEmpty() {

        return loadConsumerIndex() == loadProducerIndex();
    }

    @Override
    public final Iterator<E> iterator() {

        throw new UnsupportedOperationException();
    }

    /**
     * Calculated the next capacity requirement
     *
     * @param buffer the current buffer for which to calculate the next capacity
     *
     * @return the capacity of the next buffer
     */
    public abstract int nextCapacity(E[] buffer);

    /**
     * Calculates how big a look-ahead step is for the producer
     *
     * @param index the mask of the current producer buffer
     *
     * @return the value to look-ahead
     */
    public abstract long lookAheadStep(long index);

    /**
     * Calculates how much room is left in the queue
     *
     * @param producerIndex
     *         the current producer index
     * @param consumerIndex
     *         the latest consumer index seen by the producer
     *
     * @return the capacity
     */
    public abstract long availableInQueue(long producerIndex, long consumerIndex);

    /**
     * {@inheritDoc}
     * <p /> This implementation is correct for single consumer thread use only.
     */
    @SuppressWarnings("unchecked")
    @Override
    public E peek() {

        // Copy field to avoid re-reading after volatile load
        E[] buffer = consumerBuffer;

        // Local load of field to avoid repeated loads after volatile reads
        long cIndex = consumerIndex;
        long mask = consumerMask;

        long offset = MathUtils.elementOffset(cIndex, mask);
        E e = (E) UnsafeArrayAccess.getVolatile(buffer, offset);
        // LoadLoad
        if (e == null && cIndex != loadProducerIndex()) {
            // An empty slot behind the producer index means a producer has claimed it but not yet
            // written it. Spin until the write lands.
            do {
                e = (E) UnsafeArrayAccess.getVolatile(buffer, offset);
            } while (e == null);
        }
        if (e == SENTINEL) {
            E[] nextBuffer = resizeBuffer(buffer, mask);
            // switch to the next buffer and its mask
            consumerBuffer = nextBuffer;
            // One slot holds the link, so the mask is (length - 2) << 1. A length of 9 gives 14.
            long newMask = nextBuffer.length - 2 << 1;
            consumerMask = newMask;
            offset = MathUtils.elementOffset(cIndex, newMask);
            // The element sits at the same index in the new buffer. peek neither removes it nor
            // advances the index.
            E n = (E) UnsafeArrayAccess.getVolatile(nextBuffer, offset);
            if (n == null) {
                // The resizing producer writes the element before the link and the sentinel, so a
                // missing element means the state is broken.
                throw new IllegalStateException("new buffer must have at least one element");
            }
            return n;
        }

        return e;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean offer(E e) {

        // Null marks empty slots, so it cannot be stored.
        Objects.requireNonNull(e);

        long pIndex;
        long mask;
        E[] buffer;
        while (true) {

            long producerLimit = this.producerLimit;
            pIndex = loadProducerIndex();

            // lower bit is indicative of resize, if we see it we spin until it's cleared
            if ((pIndex & 1) == 1) {
                continue;
            }

            // mask/buffer may get changed by resizing -> only use for array access after successful CAS.
            mask = this.producerMask;
            buffer = this.producerBuffer;

            // Past the cached limit, the consumer position is checked before writing.
            if (producerLimit <= pIndex) {

                long cIndex = loadConsumerIndex();
                long lookAheadStep = lookAheadStep(mask);
                // go around the buffer or resize if at end of buffer
                if (cIndex + lookAheadStep > pIndex) {

                    // The consumer has moved on, so raise the limit and retry. A lost race also
                    // retries.
                    if (!casProducerLimit(producerLimit, cIndex + lookAheadStep)) {
                        continue;
                    }

                } else if (availableInQueue(pIndex, cIndex) <= 0) {

                    // offer should return false;
                    return false;
                } else if (casProducerIndex(pIndex, pIndex + 1)) {

                    // resize and move to next element
                    break;
                } else {
                    continue;
                }
            }

            // Claims two index units for this element. Only the CAS winner writes the slot.
            if (casProducerIndex(pIndex, pIndex + 2)) {

                // The ordered store publishes the element after the index moves. A consumer that
                // sees the index first spins until the element appears.
                UnsafeArrayAccess.putOrdered(buffer, MathUtils.elementOffset(pIndex, mask), e);
                return true;
            }
        }
        // The producer index is marked odd, so this thread alone resizes

        final E[] oldBuffer = buffer;

        // resize the buffer
        int newBufferLength = nextCapacity(oldBuffer);

        final E[] newBuffer = (E[]) new Object[newBufferLength];
        // Update the buffer field with next buffer
        producerBuffer = newBuffer;

        // Calculate the next mask
        long newMask = newBufferLength - 2 << 1;
        producerMask = newMask;

        // Insert into new buffer and link it from the old one
        long offsetInOld = MathUtils.elementOffset(pIndex, mask);
        // The element goes into the new buffer before the link and sentinel are published, so a
        // consumer following the sentinel finds it.
        UnsafeArrayAccess.putOrdered(newBuffer, MathUtils.elementOffset(pIndex, newMask), e);
        // link
        UnsafeArrayAccess.putOrdered(oldBuffer, MathUtils.elementOffset(mask + 2, Long.MAX_VALUE), newBuffer);

        long cIndex = loadConsumerIndex();
        long firstAvailable = availableInQueue(pIndex, cIndex);
        // The new buffer must have room. A non-positive count fails here.
        MathUtils.checkPositive(firstAvailable, "availableInQueue");

        // The next limit is the smaller of the new buffer's span and the room left in the queue.
        storeProducerLimit(pIndex + Math.min(newMask, firstAvailable));
        // Storing the even index ends the resize and releases the spinning producers.
        storeProducerIndex(pIndex + 2);
        // consumer seeing the sentinel moves on to the new buffer
        UnsafeArrayAccess.putOrdered(oldBuffer, offsetInOld, SENTINEL);
        return true;
    }

    /**
     * {@inheritDoc}
     * <p /> This implementation is correct for single consumer thread use only.
     */
    @SuppressWarnings("unchecked")
    @Override
    public E poll() {

        // Copy field to avoid re-reading after volatile load
        E[] buffer = consumerBuffer;
        long cIndex = consumerIndex;
        long mask = consumerMask;
        long offset = MathUtils.elementOffset(cIndex, mask);
        // LoadLoad
        E e = (E) UnsafeArrayAccess.getVolatile(buffer, offset);

        // emptiness check
        if (e == null) {
            if (cIndex == loadProducerIndex()) {
                // do not check for new buffer if pIndex == cIndex
                return null;
            }
            // Same case as in peek: the slot is claimed but not yet written.
            do {
                // spin wait - odd to have got here
                e = (E) UnsafeArrayAccess.getVolatile(buffer, offset);
            } while (e == null);
        }

        if (e == SENTINEL) {
            // need new current buffer and retry
            E[] nextBuffer = resizeBuffer(buffer, mask);
            // old buffer no longer used

            consumerBuffer = nextBuffer;
            // new mask from new buffer
            long newMask = nextBuffer.length - 2 << 1;
            consumerMask = newMask;
            offset = MathUtils.elementOffset(cIndex, newMask);
            E n = (E) UnsafeArrayAccess.getVolatile(nextBuffer, offset);
            if (n == null) {
                throw new IllegalStateException("new buffer must have at least one element");
            }
            // The slot is cleared before the index advances, so it is free when producers reach it
            // again.
            UnsafeArrayAccess.putOrdered(nextBuffer, offset, null);
            storeConsumerIndex(cIndex + 2);
            return n;
        }

        UnsafeArrayAccess.putOrdered(buffer, offset, null);
        // Only the single consumer writes this index.
        storeConsumerIndex(cIndex + 2);
        return e;
    }

    @Override
    public final int size() {

        /*
         * It is possible for a thread to be interrupted or reschedule between the read of the producer and
         * consumer indices, therefore the consumer index is read again until it is stable.
         */

        long after = loadConsumerIndex();
        long size;
        while (true) {

            final long before = after;
            long currentProducerIndex = loadProducerIndex();
            after = loadConsumerIndex();
            if (before == after) {
                // Indices advance by 2 per element, so the difference is halved. Producer 10 and
                // consumer 4 give 3. An odd index during a resize rounds down.
                size = (currentProducerIndex - after) >> 1;
                break;
            }
        }
        // Integer overflow is possible for the unbounded indexed queues.
        if (size > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else {
            return (int) size;
        }
    }

    @Override
    public String toString() {

        return getClass().getName();
    }
}
