/*
 * Array-backed base for an event queue: the constructor sizes a generic array and its index mask
 * from the requested size. Emptiness, size and clearing work by casting this object to
 * VolatileLongBase, IndexHolder and PollingRingBuffer, so a concrete subclass must also be those
 * types or these methods throw ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public abstract class ArrayRingBuffer<E> extends AbstractEventQueue<E> {

    public final E[] buffer;
    public final long mask;


    public ArrayRingBuffer(int bufferSize) {
        final int actualCap = MathUtils.roundToPowerOfTwo(bufferSize);
        // The mask is one less than the capacity, so a capacity of 16 gives 15, and any index
        // ANDed with it wraps into 0..15.
        mask = actualCap - 1;
        buffer = (E[]) new Object[actualCap];
    }


    @Override
    public String toString() {
        return getClass().getName();
    }

    @Override
    public final boolean isEmpty() {
        return ((VolatileLongBase) this).getValue() == ((IndexHolder)(this)).position;
    }

    @Override
    public final int size() {
        return MathUtils.queueSize(this);
    }

    @Override
    public void clear() {
        // drain until nothing is left to poll
        while (((PollingRingBuffer)(this)).poll() != null) {
        }
    }

    @Override
    public Iterator<E> iterator() {
        // Iteration is not offered; callers must poll instead.
        throw new UnsupportedOperationException();
    }
}
