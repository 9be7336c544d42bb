/*
 * Reference counting where the stored raw value is twice the real count while the object is live.
 * An odd raw value means released: raw 2 is one reference, and raw 1 is released. Reads use a
 * direct field offset when one is given, else the atomic updater. release and releaseBy first try
 * a single CAS. If that fails they use tryRelease, which falls back to releaseSlow, a loop that
 * rereads, retries and yields until its CAS succeeds or the decrement proves too large.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.IllegalReferenceCountException;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class ReferenceCounter<T extends ReferenceCounted> {
    public abstract AtomicIntegerFieldUpdater<T> updater();

    public abstract long fieldOffset();

    public final int refCnt(T instance) {
        long offset = fieldOffset();
        // An offset of -1 means no direct field access, so the updater is read instead.
        return (offset != -1L) ? PlatformAccess.getInt(instance, offset) : updater().get(instance);
    }

    public final int realRefCnt(T instance) {
        int rawCount = updater().get(instance);
        // An even raw value is halved and an odd one gives 0. For example, raw 6 gives 3 and raw 1
        // gives 0.
        return rawCount != 2 && rawCount != 4 && (rawCount & 1) != 0 ? 0 : rawCount >>> 1;
    }

    public final boolean release(T instance) {
        int expectedCount = refCnt(instance);
        int realCount = toRealCount(expectedCount, 1);
        // Raw 2 is the last reference, so a CAS to 1 marks the object released and returns true.
        return (expectedCount == 2) ? (updater().compareAndSet(instance, 2, 1) || releaseSlow(instance, 1)) : tryRelease(instance, 1, expectedCount, realCount);
    }

    public final boolean releaseBy(T instance, int decrement) {
        int expectedCount = refCnt(instance);
        MathUtils.checkPositive(decrement, "decrement");
        int realCount = toRealCount(expectedCount, decrement);
        // Dropping all references moves the raw value straight to 1 rather than to 0.
        return (decrement == realCount) ? (updater().compareAndSet(instance, expectedCount, 1) || releaseSlow(instance, decrement)) : tryRelease(instance, decrement, expectedCount, realCount);
    }

    public final boolean tryRelease(T instance, int decrement, int rawCount, int realCount) {
        // Example: raw 8 (count 4) minus decrement 1 becomes 8 - 2 = 6, still live, so the method
        // returns false.
        if (decrement < realCount && updater().compareAndSet(instance, rawCount, rawCount - (decrement << 1))) {
            return false;
        }
        return releaseSlow(instance, decrement);
    }

    public final boolean releaseSlow(T instance, int decrement) {
        while (true) {
            int rawCount = updater().get(instance);
            int realCount = toRealCount(rawCount, decrement);
            if (decrement == realCount) {
                if (updater().compareAndSet(instance, rawCount, 1)) {
                    return true;
                }
            } else if (decrement < realCount) {
                if (updater().compareAndSet(instance, rawCount, rawCount - (decrement << 1))) {
                    return false;
                }
            } else {
                // Releasing more references than remain throws.
                throw new IllegalReferenceCountException(realCount, -decrement);
            }
            Thread.yield();
        }
    }

    public final T retain(T instance) {
        // Adding 2 raises the real count by one. An odd old value means the object was already
        // released.
        int oldRef = updater().getAndAdd(instance, 2);
        if (oldRef != 2 && oldRef != 4 && (oldRef & 1) != 0) {
            throw new IllegalReferenceCountException(0, 1);
        }
        // A sign crossing between the old value and the new one means the add overflowed. The add
        // is undone before throwing with the old real count.
        if (oldRef <= 0 && oldRef + 2 >= 0 || oldRef >= 0 && oldRef + 2 < oldRef) {
// overflow case
            updater().getAndAdd(instance, -2);
            throw new IllegalReferenceCountException(oldRef == 2 || oldRef == 4 || (oldRef & 1) == 0 ? oldRef >>> 1 : 0, 1);
        }
        return instance;
    }

    /**
     * Converts an even raw value to its real count. An odd raw value throws, with the decrement
     * shown as negative.
     */
    public static int toRealCount(int rawCount, int decrement) {
        if (rawCount == 2 || rawCount == 4 || (rawCount & 1) == 0) {
            return rawCount >>> 1;
        }
        throw new IllegalReferenceCountException(0, -decrement);
    }
}
