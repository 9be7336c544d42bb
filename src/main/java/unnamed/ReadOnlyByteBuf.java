/*
 * Wraps a ByteBuf so its bytes can be read but not changed. Reads, channel writes and address or
 * capacity queries go straight to delegate with the caller's index unchanged, while every setter,
 * reserve, discard, derive and channel read throws ReadOnlyBufferException. NIO views it hands out
 * are converted with asReadOnlyBuffer, so writes through them are refused as well. The start and
 * end of the range are taken once from the source at construction.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

// Read-only view of another buffer; every write throws ReadOnlyBufferException.
@Deprecated
public class ReadOnlyByteBuf
        extends DerivedBuffer {

    /**
     * The wrapped source. When the constructor is given another ReadOnlyByteBuf or a
     * WrappedBuffer, it stores that buffer's unwrap() result instead, so wrapping a
     * ReadOnlyByteBuf again reads from its delegate rather than adding a second layer.
     */
    public final ByteBuf delegate;

    public ReadOnlyByteBuf(ByteBuf buffer) {
        super(buffer.maxCapacity());
        if ((buffer instanceof ReadOnlyByteBuf) || (buffer instanceof WrappedBuffer)) {
            this.delegate = buffer.unwrap();
        } else {
            this.delegate = buffer;
        }
        // The range comes from the argument, not from delegate, so an unwrapped source still
        // yields the argument's own start and end.
        this.setRange(buffer.startIndex(), buffer.endIndex());
    }

    @Override
    public boolean isWritableAt(int index) {
        // Reports no index as writable, so callers that check first will not attempt a write.
        return false;
    }

    @Override
    public ByteBuf asReadOnly() {
        // Already read-only, so no new wrapper is made.
        return this;
    }

    @Override
    public void setZeroAt(int index, int length) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void writeIntRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setIntRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setFromBuffer(int index, ByteBuf src, int srcIndex, int length) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setFromNio(int index, ByteBuffer src) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setFromBytes(int index, byte[] src, int srcIndex, int length) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setLongRejected(int index, long value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setMediumRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf reserve(int minCapacity) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int countWritable(int index, boolean contiguous) {
        return 1;
    }

    @Override
    public ByteBuf trimRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setShortRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setCharRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void setFloatRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf discardRejected(int count) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf fillRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public boolean hasMemoryAddress() {
        return false;
    }

    @Override
    public ByteBuf setBytesRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setLongAtRejected(int index, long value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf swapRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int writeToChannel(int index, GatheringByteChannel channel, int length) throws IOException {
        // Copying bytes out to a channel only reads this buffer, so it is allowed and delegated.
        return this.delegate.writeToChannel(index, channel, length);
    }

    @Override
    public int readFromChannel(int index, ScatteringByteChannel channel, int length) {
        // Reading from a channel would fill this buffer, so it is refused.
        throw new ReadOnlyBufferException();
    }

    @Override
    public long memoryAddress() {
        return this.delegate.memoryAddress();
    }

    @Override
    public ByteBuf setIntLERejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setBooleanRejected(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public boolean isContiguous() {
        return false;
    }

    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        // The delegate's view is re-wrapped as read-only, so writes through the NIO buffer fail
        // too.
        return this.delegate.nioBuffer(index, length).asReadOnlyBuffer();
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean hasArray() {
        // hasArray mirrors delegate, but array() and arrayOffset() below throw, so callers must
        // not treat true as permission to access the array.
        return this.delegate.hasArray();
    }

    @Override
    public byte[] array() {
        // Access to the backing array is refused, because writing into the raw array would get
        // past the read-only checks.
        throw new ReadOnlyBufferException();
    }

    @Override
    public int arrayOffset() {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int capacity() {
        return this.delegate.capacity();
    }

    @Override
    public BufferPool alloc() {
        return this.delegate.alloc();
    }

    @Override
    public boolean isDirect() {
        return this.delegate.isDirect();
    }

    @Override
    public byte getByte(int index) {
        return this.delegate.getByte(index);
    }

    @Override
    public short getShort(int index) {
        return this.delegate.getShort(index);
    }

    @Override
    public short getShortLE(int index) {
        return this.delegate.getShortLE(index);
    }

    @Override
    public int getInt(int index) {
        return this.delegate.getInt(index);
    }

    @Override
    public long getLong(int index) {
        return this.delegate.getLong(index);
    }

    @Override
    public ByteBuf sliceReadOnly(int index, int length) {
        // Slices come from delegate's own sliceReadOnly and are then passed through
        // BufferUtil.readOnly.
        return BufferUtil.readOnly(this.delegate.sliceReadOnly(index, length));
    }

    @Override
    public ByteBuf getBuffer(int index, ByteBuf dst, int dstIndex, int length) {
        // Copies into dst and returns this wrapper rather than delegate, so chained calls stay on
        // the read-only view.
        this.delegate.getBuffer(index, dst, dstIndex, length);
        return this;
    }

    @Override
    public ByteBuf getNio(int index, ByteBuffer dst) {
        this.delegate.getNio(index, dst);
        return this;
    }

    @Override
    public ByteBuf getBytes(int index, byte[] dst, int dstIndex, int length) {
        this.delegate.getBytes(index, dst, dstIndex, length);
        return this;
    }

    @Override
    public int getMedium(int index) {
        return this.delegate.getMedium(index);
    }

    @Override
    public int getMediumLE(int index) {
        return this.delegate.getMediumLE(index);
    }

    @Override
    public ByteBuf duplicate() {
        // Passing this to the constructor unwraps it back to delegate, so the duplicate is a
        // sibling wrapper with its own copied range, not a wrapper of a wrapper.
        return new ReadOnlyByteBuf(this);
    }

    @Override
    public ByteBuf unwrap() {
        return this.delegate;
    }

    @Override
    @Deprecated
    public ByteOrder order() {
        return this.delegate.order();
    }

    @Override
    public int forEachByte(int index, int length, BytePredicate predicate) {
        return this.delegate.forEachByte(index, length, predicate);
    }

    @Override
    public byte getByteAt(int index) {
        // The ...At accessors make the same delegate reads as the plain getters, with no index
        // translation.
        return this.delegate.getByte(index);
    }

    @Override
    public short getShortAt(int index) {
        return this.delegate.getShort(index);
    }

    @Override
    public short getShortLEAt(int index) {
        return this.delegate.getShortLE(index);
    }

    @Override
    public int getMediumAt(int index) {
        return this.delegate.getMedium(index);
    }

    @Override
    public int getMediumLEAt(int index) {
        return this.delegate.getMediumLE(index);
    }

    @Override
    public int getIntAt(int index) {
        return this.delegate.getInt(index);
    }

    @Override
    public long getLongAt(int index) {
        return this.delegate.getLong(index);
    }

    @Override
    public ByteBuffer[] nioBuffers(int index, int length) {
        ByteBuffer[] buffers = this.delegate.nioBuffers(index, length);
        // Each view in the array is replaced in place by a read-only view of the same bytes before
        // the array is returned.
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = buffers[i].asReadOnlyBuffer();
        }
        return buffers;
    }

    @Override
    public int readerIndex() {
        return super.readerIndex();
    }

    @Override
    public ByteBuf derive(int index, int length) {
        // Deriving a new buffer is refused, like the setters.
        throw new ReadOnlyBufferException();
    }

}
