/*
 * Exposes a ByteBuf through StreamOwner, passes reference counting straight to that buffer, and
 * hands the buffer out only while its count is positive.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.IllegalReferenceCountException;

import java.util.Objects;

public class RefCountedWrapper implements StreamOwner {

    public final ByteBuf delegate;

    public RefCountedWrapper(ByteBuf delegate) {
        // Fails on null at construction, so later calls can dereference delegate without checking.
        Objects.requireNonNull(delegate, "data");
        this.delegate = delegate;
    }

    @Override
    public int refCnt() {
        return this.delegate.refCnt();
    }

    @Override
    public boolean release() {
        return this.delegate.release();
    }

    @Override
    public ByteBuf getStream() {
        // A released buffer, with count 0 or less, is refused with an exception that carries the
        // current count.
        if (this.delegate.refCnt() <= 0) {
            throw new IllegalReferenceCountException(this.delegate.refCnt());
        }
        return this.delegate;
    }

    @Override
    public boolean releaseCount(int count) {
        return this.delegate.releaseCount(count);
    }
}
