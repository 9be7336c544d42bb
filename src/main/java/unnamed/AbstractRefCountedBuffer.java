/*
 * Base buffer whose lifetime is tracked by the volatile int m, which is read and updated through
 * the shared ReferenceCounter accessor. The static block looks up m's raw memory offset when
 * PlatformDependent reports Unsafe support and stores -1 otherwise; it also builds an atomic field
 * updater as the fallback. release and releaseBy call deallocate exactly when the accessor reports
 * the final release, so subclasses free their memory there.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class AbstractRefCountedBuffer extends Buffer2 {
    public static final long memoryOffset;
    public static final AtomicIntegerFieldUpdater<AbstractRefCountedBuffer> refCntUpdater;
    public static final ReferenceCounter<AbstractRefCountedBuffer> accessor;
    // Looked up by name below; the name must stay "m".
    public volatile int m;

    static {
        long offset;
        try {
            if (PlatformDependent.hasUnsafe()) {
                offset = UnsafeMemory.objectFieldOffset(AbstractRefCountedBuffer.class.getDeclaredField("m"));
            } else {
                offset = -1L;
            }
        } catch (Throwable t) {
            offset = -1L;
        }
        memoryOffset = offset;
        refCntUpdater = AtomicIntegerFieldUpdater.newUpdater(AbstractRefCountedBuffer.class, "m");
        accessor = new ReferenceCounter<AbstractRefCountedBuffer>() {
            @Override
            public long fieldOffset() {
                return AbstractRefCountedBuffer.memoryOffset;
            }

            @Override
            public AtomicIntegerFieldUpdater<AbstractRefCountedBuffer> updater() {
                return AbstractRefCountedBuffer.refCntUpdater;
            }
        };
    }

    public AbstractRefCountedBuffer(int maxCapacity) {
        super(maxCapacity);
        Objects.requireNonNull(accessor);
        // The raw field starts at 2, not 1. refCnt reads it through the accessor's realRefCnt
        // rather than directly, and resetRefCnt restores this same starting value.
        m = 2;
    }

    public final void resetRefCnt() {
        accessor.updater().set(this, 2);
    }

    @Override
    public int refCnt() {
        return accessor.realRefCnt(this);
    }

    public abstract void deallocate();

    @Override
    public boolean release() {
        boolean done = accessor.release(this);
        if (done) {
            deallocate();
        }
        return done;
    }

    @Override
    public boolean releaseBy(int decrement) {
        boolean done = accessor.releaseBy(this, decrement);
        if (done) {
            deallocate();
        }
        return done;
    }

    @Override
    public ByteBuf retain() {
        accessor.retain(this);
        return (ByteBuf) this;
    }

    @Override
    public boolean isLive() {
        ReferenceCounter<AbstractRefCountedBuffer> accessor = AbstractRefCountedBuffer.accessor;
        long fieldOffset = accessor.fieldOffset();
        int  n;
        // Uses a direct memory read when the offset lookup succeeded and falls back to the atomic
        // updater otherwise.
        if (fieldOffset != -1L) {
            InternalLogger logger = PlatformDependent.logger;
            n = UnsafeMemory.getInt(this, fieldOffset);
        } else {
            n = accessor.updater().get(this);
        }
        // Any even raw value counts as live, so the last test alone decides the result; e.g. 2 is
        // live and 3 is not.
        if (n == 2 || n == 4 || n == 6 || n == 8 || (n & 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Touch hints are ignored, and both overloads return this buffer unchanged.
     */
    @Override
    public ByteBuf touch() {
        return this;
    }

    @Override
    public ByteBuf touchWithHint(final Object message) {
        return this;
    }
}
