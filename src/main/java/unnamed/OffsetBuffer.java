/*
 * Each raw get and set adds indexOffset to the index before forwarding to the wrapped Buffer2, so
 * view index 3 with an offset of 10 reaches wrapped index 13. length, indexOffset and wrapped are
 * inherited from SlicedBuffer.
 */
package unnamed;

/**
 * Wraps a {@link Buffer2} and provides a view that starts at an offset. This makes dealing with
 * offsets simpler.
 */
public class OffsetBuffer extends SlicedBuffer {

    public OffsetBuffer(Buffer2 buffer, int end, int offset) {
        super(buffer, end, offset);

    }

    @Override
    public int capacity() {
        // Reports the size of the view, not the capacity of the wrapped buffer.
        return this.length;
    }

    @Override
    public BaseBuffer unwrap() {
        // Returns the wrapped buffer itself, so its indexes are absolute rather than shifted.
        return (Buffer2) this.wrapped;
    }

    /**
     * No index is checked against length here; callers must keep the index plus the value's width
     * inside the view.
     */
    @Override
    public void setIntRaw(int index, int value) {
        ((Buffer2) this.wrapped).setIntRaw(index + this.indexOffset, value);
    }

    @Override
    public void setIntLERaw(int index, int value) {
        ((Buffer2) this.wrapped).setIntLERaw(index + this.indexOffset, value);
    }

    @Override
    public void setLongRaw(int index, long value) {
        ((Buffer2) this.wrapped).setLongRaw(index + this.indexOffset, value);
    }

    @Override
    public void setMediumRaw(int index, int value) {
        ((Buffer2) this.wrapped).setMediumRaw(index + this.indexOffset, value);
    }

    @Override
    public void setMediumLERaw(int index, int value) {
        ((Buffer2) this.wrapped).setMediumLERaw(index + this.indexOffset, value);
    }

    @Override
    public void setShortRaw(int index, int value) {
        ((Buffer2) this.wrapped).setShortRaw(index + this.indexOffset, value);
    }

    @Override
    public void setShortLERaw(int index, int value) {
        ((Buffer2) this.wrapped).setShortLERaw(index + this.indexOffset, value);
    }

    @Override
    public byte getByteRaw(int index) {
        return ((Buffer2) this.wrapped).getByteRaw(index + this.indexOffset);
    }

    @Override
    public int getIntRaw(int index) {
        return ((Buffer2) this.wrapped).getIntRaw(index + this.indexOffset);
    }

    @Override
    public int getIntLERaw(int index) {
        return ((Buffer2) this.wrapped).getIntLERaw(index + this.indexOffset);
    }

    @Override
    public long getLongRaw(int index) {
        return ((Buffer2) this.wrapped).getLongRaw(index + this.indexOffset);
    }

    @Override
    public short getShortRaw(int index) {
        return ((Buffer2) this.wrapped).getShortRaw(index + this.indexOffset);
    }

    @Override
    public short getShortLERaw(int index) {
        return ((Buffer2) this.wrapped).getShortLERaw(index + this.indexOffset);
    }

    @Override
    public int getMediumRaw(int index) {
        return ((Buffer2) this.wrapped).getMediumRaw(index + this.indexOffset);
    }

    @Override
    public void setByteRaw(int index, int value) {
        ((Buffer2) this.wrapped).setByteRaw(index + this.indexOffset, value);
    }
}
