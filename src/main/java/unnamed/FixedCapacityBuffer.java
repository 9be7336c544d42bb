/*
 * Abstract ring buffer whose capacity is fixed at construction and handed to ArrayRingBuffer.
 */
package unnamed;

public abstract class FixedCapacityBuffer<E> extends ArrayRingBuffer<E>  {
    public FixedCapacityBuffer(int capacity) {
        super(capacity);
    }
}
