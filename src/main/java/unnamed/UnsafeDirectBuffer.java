/*
 * Reads and writes a direct buffer's native memory by absolute address, computed as the base
 * address plus the logical index. setAddressFrom captures the base address after the superclass
 * has taken the ByteBuffer, and each accessor offsets from it. The public get and set methods
 * first call ensureAccessible, then checkIndex with the access width. The raw and unsafe variants
 * skip both checks and rely on their callers. Bulk copies go through DirectMemoryUtil or
 * PlatformDependent.copyMemory.
 */
package unnamed;

import java.nio.ByteBuffer;

public class UnsafeDirectBuffer extends DirectBuffer {
    /**
     * Native address of byte 0, filled in by setAddressFrom.
     */
    public long address;

    public UnsafeDirectBuffer(BufferPool pool, int initialCapacity, int maxCapacity) {
        super(pool, initialCapacity, maxCapacity);
    }

    @Override
    public ByteBuf setByte(int index, int value) {
        this.ensureAccessible();
        this.checkIndex(index, 1);
        long nextIndex = this.address + (long)index;
        PlatformLogger logger = PlatformDependent.logger;
        // Only the low 8 bits are stored, so value 0x1FF writes 0xFF.
        UnsafeAccess.putByte(nextIndex, (byte)value);
        return this;
    }

    @Override
    public void putIntRaw(int index, int value) {
        DirectMemoryUtil.setInt(this.address + (long)index, value);
    }

    @Override
    public void putShortRaw(int index, int value) {
        DirectMemoryUtil.setShort(this.address + (long)index, value);
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length) {
        // No check happens here; DirectMemoryUtil receives this buffer, the absolute address and
        // the logical index.
        DirectMemoryUtil.setBytes(this, this.address + (long)index, index, src, srcIndex, length);
        return this;
    }

    @Override
    public void putLongRaw(int index, long value) {
        DirectMemoryUtil.setLong(this.address + (long)index, value);
    }

    @Override
    public ByteBuf setBuffer(int index, ByteBuffer buffer) {
        DirectMemoryUtil.setBytes(this, this.address + (long)index, index, buffer);
        return this;
    }

    @Override
    public void putMediumRaw(int index, int value) {
        DirectMemoryUtil.setMedium(this.address + (long)index, value);
    }

    @Override
    public ByteBuf setBytesArray(int index, byte[] src, int offset, int length) {
        // The target address is computed before the checks but is used only after they pass; a
        // zero length skips the native copy.
        long dstAddress = this.address + (long)index;
        this.ensureAccessible();
        this.checkIndex(index, length);
        if (length != 0) {
            PlatformDependent.copyMemory(src, offset, dstAddress, length);
        }

        return this;
    }

    @Override
    public void putByteRaw(int index, int value) {
        UnsafeAccess.putByte(this.address + (long)index, (byte)value);
    }

    @Override
    public void putShortLERaw(int index, int value) {
        DirectMemoryUtil.setShortLE(this.address + (long)index, value);
    }

    @Override
    public void putIntLERaw(int index, int value) {
        DirectMemoryUtil.setIntLE(this.address + (long)index, value);
    }

    @Override
    public ByteBuf setInt(int index, int value) {
        this.ensureAccessible();
        // Width 4 covers bytes index..index+3; for index 10 that is bytes 10..13, written at
        // address+10.
        this.checkIndex(index, 4);
        DirectMemoryUtil.setInt(this.address + (long)index, value);
        return this;
    }

    @Override
    public ByteBuf setLong(int index, long value) {
        this.ensureAccessible();
        this.checkIndex(index, 8);
        DirectMemoryUtil.setLong(this.address + (long)index, value);
        return this;
    }

    @Override
    public ByteBuf setMedium(int index, int value) {
        this.ensureAccessible();
        this.checkIndex(index, 3);
        DirectMemoryUtil.setMedium(this.address + (long)index, value);
        return this;
    }

    @Override
    public long memoryAddress() {
        // The same accessibility check as the accessors, applied before the raw address leaves
        // this object.
        this.ensureAccessible();
        return this.address;
    }

    @Override
    public ByteBuf setShort(int index, int value) {
        this.ensureAccessible();
        this.checkIndex(index, 2);
        DirectMemoryUtil.setShort(this.address + (long)index, value);
        return this;
    }

    @Override
    public ByteBuf setZero(int index, int length) {
        this.ensureAccessible();
        // Checks the whole span index..index+length-1 before clearing it.
        this.checkIndex(index, length);
        DirectMemoryUtil.setZero(this.address + (long)index, length);
        return this;
    }

    @Override
    public SwappedBuffer newSwappedView() {
        PlatformLogger logger = PlatformDependent.logger;
        // UnsafeSwappedBuffer is chosen only when UnsafeAccess reports unaligned access; otherwise
        // the generic SwappedBuffer wraps this buffer.
        return UnsafeAccess.unaligned ? new UnsafeSwappedBuffer(this) : new SwappedBuffer(this);
    }

    @Override
    public byte getByte(int index) {
        this.ensureAccessible();
        this.checkIndex(index, 1);
        long currentIndex = this.address + (long)index;
        PlatformLogger logger = PlatformDependent.logger;
        return UnsafeAccess.getByte(currentIndex);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length) {
        DirectMemoryUtil.getBytes(this, this.address + (long)index, index, dst, dstIndex, length);
        return this;
    }

    @Override
    public short getShort(int index) {
        this.ensureAccessible();
        this.checkIndex(index, 2);
        return DirectMemoryUtil.getShort(this.address + (long)index);
    }

    @Override
    public void getBuffer(int index, ByteBuffer dst, boolean doNotModifyIndex) {
        DirectMemoryUtil.getBytes(this, this.address + (long)index, index, dst);
    }

    @Override
    public void getBytesArray(int index, byte[] dst, int dstIndex, int length, boolean doNotModifyIndex) {
        DirectMemoryUtil.getBytes(this, this.address + (long)index, index, dst, dstIndex, length);
    }

    @Override
    public final void setAddressFrom(ByteBuffer buffer, boolean doNotModifyIndex) {
        super.setAddressFrom(buffer, doNotModifyIndex);
        PlatformLogger logger = PlatformDependent.logger;
        // The superclass runs first, then the base address is read from the new ByteBuffer, so
        // later offsets point into it.
        this.address = UnsafeAccess.directBufferAddress(buffer);
    }

    public final long addressAt(int index) {
        return this.address + (long)index;
    }

    @Override
    public int getInt(int index) {
        this.ensureAccessible();
        this.checkIndex(index, 4);
        return DirectMemoryUtil.getInt(this.address + (long)index);
    }

    @Override
    public long getLong(int index) {
        this.ensureAccessible();
        this.checkIndex(index, 8);
        return DirectMemoryUtil.getLong(this.address + (long)index);
    }

    @Override
    public int getMedium(int index) {
        this.ensureAccessible();
        this.checkIndex(index, 3);
        // The 3 bytes are read as an unsigned value, so the result lies in 0..16777215 and is
        // never negative.
        return DirectMemoryUtil.getUnsignedMedium(this.address + (long)index);
    }

    @Override
    public ByteBuf writeZero(int length) {
        // Capacity is ensured first, and writerIndex and its address are read only afterwards, so
        // any growth from ensureWritable is taken into account; writing 5 zeros at writerIndex 20
        // clears bytes 20..24 and leaves writerIndex at 25.
        this.ensureWritable(length);
        int writerIndex = this.writerIndex;
        long writerIndexAddress = this.addressAt(writerIndex);
        DirectMemoryUtil.setZero(writerIndexAddress, length);
        this.writerIndex = writerIndex + length;
        return this;
    }

    @Override
    public byte unsafeGetByte(int index) {
        // Unchecked counterpart of getByte: callers must keep index within capacity and the buffer
        // accessible.
        long currentIndex = this.address + (long)index;
        PlatformLogger logger = PlatformDependent.logger;
        return UnsafeAccess.getByte(currentIndex);
    }

    @Override
    public int unsafeGetInt(int index) {
        return DirectMemoryUtil.getInt(this.address + (long)index);
    }

    @Override
    public int unsafeGetIntLE(int index) {
        return DirectMemoryUtil.getIntLE(this.address + (long)index);
    }

    @Override
    public long unsafeGetLong(int index) {
        return DirectMemoryUtil.getLong(this.address + (long)index);
    }

    @Override
    public short unsafeGetShort(int index) {
        return DirectMemoryUtil.getShort(this.address + (long)index);
    }

    @Override
    public short unsafeGetShortLE(int index) {
        return DirectMemoryUtil.getShortLE(this.address + (long)index);
    }

    @Override
    public int unsafeGetMedium(int index) {
        return DirectMemoryUtil.getUnsignedMedium(this.address + (long)index);
    }

    @Override
    public void unsafeSetByte(int index, int value) {
        // Unchecked write of the low 8 bits at address+index.
        long nextIndex = this.address + (long)index;
        PlatformLogger logger = PlatformDependent.logger;
        UnsafeAccess.putByte(nextIndex, (byte)value);
    }

    @Override
    public boolean isDirect() {
        // Always true, since the contents are reached through a native address.
        return true;
    }

}
