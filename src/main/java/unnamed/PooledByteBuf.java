/*
 * Byte buffer backed by a region of a pooled memory chunk. initFields records the region's memory,
 * offset, used length, the size it can reach without moving (maxLength) and the thread cache.
 * setCapacity resizes in place when the region allows it. Otherwise it takes a new region from the
 * arena, copies the content and frees the old region. NIO views come from newNioBuffer, either as
 * one cached shared buffer or as a fresh buffer per call. deallocate frees the region and hands
 * the object to its recycler, and reuse resets it before it is handed out again.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

public abstract class PooledByteBuf<T> extends AbstractRefCountedBuffer {
    public final ObjectRecycler.Handle<PooledByteBuf<T>> recyclerHandle;
    public MemoryChunk<T> chunk;
    /**
     * Allocation handle for the region. deallocate sets it to -1 and skips its work for any
     * negative value.
     */
    public long handle;
    public T memory;
    public int offset;
    /**
     * Bytes in use, reported as capacity. maxLength is the region size, so growth up to maxLength
     * needs no copy.
     */
    public int length;
    public int maxLength;
    public ThreadCache cache;
    public ByteBuffer nioBuffer;
    public BufferPool allocator;

    public PooledByteBuf(ObjectRecycler.Handle<? extends PooledByteBuf<T>> recyclerHandle, int maxCapacity) {
        super(maxCapacity);
        this.recyclerHandle = (ObjectRecycler.Handle<PooledByteBuf<T>>) (ObjectRecycler.Handle) recyclerHandle;
    }

    public void init(MemoryChunk<T> chunk, ByteBuffer nioBuffer, long handle, int offset, int length, int maxLength, ThreadCache cache) {
        this.initFields(chunk, nioBuffer, handle, offset, length, maxLength, cache);
    }

    public final void initFields(MemoryChunk<T> chunk, ByteBuffer nioBuffer, long handle, int offset, int length, int maxLength, ThreadCache cache) {
        this.chunk = chunk;
        this.memory = chunk.memory;
        this.nioBuffer = nioBuffer;
        this.allocator = chunk.arena.allocator;
        this.cache = cache;
        this.handle = handle;
        this.offset = offset;
        this.length = length;
        this.maxLength = maxLength;
    }

    public void initUnpooled(MemoryChunk<T> chunk, int length) {
        // An unpooled region gets handle 0, no NIO buffer or cache, and maxLength equal to length,
        // which leaves no room to grow in place.
        this.initFields(chunk, null, 0L, chunk.offset, length, length, null);
    }

    @Override
    public final int capacity() {
        return this.length;
    }

    @Override
    public final ByteBuf setCapacity(int newCapacity) {
        if (newCapacity == this.length) {
            ensureAccessible();
            return this;
        }
        checkNewCapacity(newCapacity);
        MemoryChunk<T> chunk = this.chunk;
        // Growing within maxLength only raises length. For example, with length 100 and maxLength
        // 128, a new capacity of 120 needs no copy.
        if (!chunk.unpooled) {
            if (newCapacity > this.length) {
                if (newCapacity <= this.maxLength) {
                    this.length = newCapacity;
                    return this;
                }
            } else if (newCapacity > this.maxLength >>> 1) {
                if (this.maxLength > 512) {
                    this.length = newCapacity;
                    this.trimIndicesToCapacity(newCapacity);
                    return this;
                }
                if (newCapacity > this.maxLength - 16) {
                    this.length = newCapacity;
                    this.trimIndicesToCapacity(newCapacity);
                    return this;
                }
            }
        }

        // move the content into a new allocation and free the old one
        MemoryArena<T> arena = chunk.arena;
        int oldLength = this.length;
        if (oldLength != newCapacity) {
            MemoryChunk<T> oldChunk = this.chunk;
            // The old region's details are saved because this.memory and this.offset are read
            // after allocate as the new region.
            ByteBuffer oldNioBuffer = this.nioBuffer;
            long oldHandle = this.handle;
            T oldMemory = this.memory;
            int oldOffset = this.offset;
            int oldMaxLength = this.maxLength;
            arena.allocate(arena.allocator.threadCache(), this, newCapacity);
            // When shrinking, indices are trimmed and only the first newCapacity bytes are copied;
            // when growing, all old bytes are copied.
            if (newCapacity <= oldLength) {
                this.trimIndicesToCapacity(newCapacity);
                oldLength = newCapacity;
            }
            arena.copyMemory(oldMemory, oldOffset, this.memory, this.offset, oldLength);
            // The old region is freed only after the copy, using its own maxLength.
            arena.free(oldChunk, oldNioBuffer, oldHandle, oldMaxLength, this.cache);
        }
        return this;
    }

    @Override
    public final BufferPool alloc() {
        return this.allocator;
    }

    @Override
    public final ByteOrder order() {
        return ByteOrder.BIG_ENDIAN;
    }

    @Override
    public final ByteBuf unwrap() {
        return null;
    }

    @Override
    public final ByteBuf duplicate() {
        return PooledDuplicatedBuffer.newInstance(this, this, this.readerIndex, this.writerIndex);
    }

    @Override
    public final ByteBuf retainedSlice() {
        int readerIndex = this.readerIndex;
        return this.retainedSliceRange(readerIndex, this.writerIndex - readerIndex);
    }

    @Override
    public final ByteBuf retainedSliceRange(int index, int length) {
        ObjectRecycler<PooledSlicedBuffer> recycler = PooledSlicedBuffer.RECYCLER;
        AbstractSlicedBuffer.checkSliceOutOfBounds(index, length, this);
        return PooledSlicedBuffer.newInstance(this, this, index, length);
    }

    @Override
    public final ByteBuffer nioBufferSlice(int index, int length) {
        // slice() returns a view whose position 0 is the requested index, built from a fresh
        // buffer rather than the shared cached one.
        return this.internalNioBufferView(index, length).slice();
    }

    @Override
    public final int nioBufferCount() {
        return 1;
    }

    @Override
    public final ByteBuffer[] nioBuffers(int index, int length) {
        return new ByteBuffer[] { this.internalNioBufferView(index, length).slice() };
    }

    @Override
    public final ByteBuffer internalNioBuffer(int index, int length) {
        this.ensureAccessible();
        this.checkIndex(index, length);
        // Returns the cached shared buffer, so the next call that uses that buffer changes its
        // position and limit.
        return this.internalNioBufferOf(index, length, false);
    }

    @Override
    public int maxWritableBytes() {
        // Writes are capped by maxCapacity; growth past maxLength reallocates. Example: maxCapacity
        // 4096 and writerIndex 100 give 3996.
        return this.maxCapacity - this.writerIndex;
    }

    @Override
    public final int setBytes(int index, ScatteringByteChannel in, int length) throws IOException {
        this.ensureAccessible();
        this.checkIndex(index, length);

        try {
            return in.read(this.internalNioBufferOf(index, length, false));
        } catch (ClosedChannelException e) {
            // A closed channel reports -1 instead of throwing.
            return -1;
        }
    }

    @Override
    public final int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        return out.write(this.internalNioBufferView(index, length));
    }

    @Override
    public final int getBytesFromChannel(GatheringByteChannel out, int length) throws IOException {
        this.checkReadableBytes(length);
        // readerIndex advances by the number of bytes the channel accepted, which may be fewer
        // than length.
        int readBytes = out.write(this.internalNioBufferOf(this.readerIndex, length, false));
        this.readerIndex += readBytes;
        return readBytes;
    }

    @Override
    public final void deallocate() {
        // The handle is set to -1 before freeing, so a second call does nothing and the object is
        // recycled only once.
        if (this.handle >= 0L) {
            long handle = this.handle;
            this.handle = -1L;
            this.memory = null;
            this.chunk.arena.free(this.chunk, this.nioBuffer, handle, this.maxLength, this.cache);
            this.nioBuffer = null;
            this.chunk = null;
            this.recyclerHandle.recycle(this);
        }

    }

    public final void reuse(int maxCapacity) {
        this.maxCapacity = maxCapacity;
        this.resetRefCnt();
        // A recycled instance starts with a reset reference count and all indices at zero.
        this.readerIndex = this.writerIndex = this.markedWriterIndex = this.markedReaderIndex = 0;
    }

    public ByteBuffer internalNioBufferView(int index, int length) {
        this.ensureAccessible();
        this.checkIndex(index, length);
        return this.internalNioBufferOf(index, length, true);
    }

    public final ByteBuffer internalNioBufferOf(int index, int length, boolean duplicate) {
        // Indices are relative to this buffer, and adding offset maps them into the shared memory.
        // For example, offset 64, index 10 and length 20 give position 74 and limit 94.
        index += this.offset;
        ByteBuffer buffer;
        if (duplicate) {
            buffer = this.newNioBuffer(this.memory);
            ((Buffer) buffer).limit(index + length).position(index);
            return buffer;
        } else {
            buffer = this.nioBuffer;
            if (buffer == null) {
                this.nioBuffer = buffer = this.newNioBuffer(this.memory);
            }

            ((Buffer) buffer).limit(index + length).position(index);
            return buffer;
        }
    }

    /**
     * Wraps the backing memory in a ByteBuffer; each subclass does this for its own memory type.
     */
    public abstract ByteBuffer newNioBuffer(T memory);

}
