/*
 * Base for reference-counted objects that keeps the raw count in the volatile field d. Each count
 * change is delegated to a shared ReferenceCounter, which is given the field's memory offset and
 * an atomic field updater. release and releaseBy call deallocate only when the counter reports the
 * final release.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class ReferenceCountedBase implements ReferenceCounted {
    public static final long REFCNT_OFFSET;
    public static final AtomicIntegerFieldUpdater<ReferenceCountedBase> REFCNT_UPDATER;
    public static final ReferenceCounter<ReferenceCountedBase> UPDATER;
    // Looked up by name through reflection and the field updater.
    public volatile int d;

    static {
        long j;
        try {
            // The offset comes from Unsafe when the platform has it; any failure, or a platform
            // without Unsafe, leaves -1.
            j = PlatformDependent.hasUnsafe() ? UnsafeMemory.objectFieldOffset(ReferenceCountedBase.class.getDeclaredField("d")) : -1L;
        } catch (Throwable unused) {
            j = -1;
        }
        REFCNT_OFFSET = j;
        REFCNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ReferenceCountedBase.class, "d");
        UPDATER = new ReferenceCounter<ReferenceCountedBase>() {
            @Override // unnamed.ReferenceCounter
            public long fieldOffset() {
                return ReferenceCountedBase.REFCNT_OFFSET;
            }

            @Override // unnamed.ReferenceCounter
            public AtomicIntegerFieldUpdater<ReferenceCountedBase> updater() {
                return ReferenceCountedBase.REFCNT_UPDATER;
            }
        };
    }

    public ReferenceCountedBase() {
        // Fails with NullPointerException if the static counter was not set up.
        Objects.requireNonNull(UPDATER);
        // The raw field starts at 2; refCount reports the count through realRefCnt rather than
        // reading d directly.
        this.d = 2;
    }

    public abstract void deallocate();

    @Override // unnamed.ReferenceCounted
    public ReferenceCounted retain() {
        UPDATER.retain(this);
        return this;
    }

    @Override // unnamed.ReferenceCounted
    public ReferenceCounted retainCopy() {
        return retainCopyWithHint(null);
    }

    @Override // unnamed.ReferenceCounted
    public int refCount() {
        return UPDATER.realRefCnt(this);
    }

    @Override // unnamed.ReferenceCounted
    public boolean release() {
        boolean release = UPDATER.release(this);
        if (release) {
            deallocate();
        }
        return release;
    }

    @Override // unnamed.ReferenceCounted
    public boolean releaseBy(int i) {
        boolean release = UPDATER.releaseBy(this, i);
        if (release) {
            deallocate();
        }
        return release;
    }
}
