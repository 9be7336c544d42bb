/*
 * Direct buffer that changes capacity by reallocating its native memory through
 * UnsafeMemory.reallocateDirect, then points itself at the result. Allocation delegates to
 * PlatformDependent.b, and freeing releases the buffer's native address directly.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ResizableBuffer extends UnsafeDirectBuffer {
    public ResizableBuffer(BufferPool allocator, int initialCapacity, int maxCapacity) {
        super(allocator, initialCapacity, maxCapacity);
    }

    @Override
    public ByteBuf C(int newCapacity) {
        // An unchanged capacity returns early without reallocating; otherwise the indices are
        // trimmed before the memory is resized.
        checkNewCapacity(newCapacity);
        if (newCapacity == capacity) {
            return this;
        }

        trimIndicesToCapacity(newCapacity);

        ByteBuffer oldBuffer = buffer;
        ByteBuffer newBuffer = reallocate(oldBuffer, newCapacity);
        setAddressFrom(newBuffer, false);
        return this;
    }

    @Override
    public ByteBuffer allocateHeap(int capacity) {
        return PlatformDependent.b(capacity);
    }

    @Override
    public void freeHeap(ByteBuffer buffer) {
        // Capacity is read before the memory is freed, because the buffer must not be touched
        // afterwards.
        final int bufferCapacity = buffer.capacity();
        UnsafeMemory.freeMemory(UnsafeMemory.directBufferAddress(buffer));
        PlatformDependent.f(bufferCapacity);
    }

    public ByteBuffer reallocate(ByteBuffer buffer, int newCapacity) {
        final int oldCapacity = buffer.capacity();
        // Negative when shrinking: going from 64 to 16 bytes gives -48.
        final int bytesDiff = newCapacity - oldCapacity;
        PlatformDependent.m(bytesDiff);
        ByteBuffer newBuffer = null;
        try {
            newBuffer = UnsafeMemory.reallocateDirect(buffer, newCapacity);
        } catch (Throwable t) {
            // The same difference passed to PlatformDependent.m is passed to PlatformDependent.f
            // on failure, before the error is rethrown, so no new buffer is returned.
            PlatformDependent.f(bytesDiff);

            if (PlatformDependent.j()) {
                UnsafeMemory.throwException(t);
            } else {
                throw t;
            }
        }
        return newBuffer;
    }
}
