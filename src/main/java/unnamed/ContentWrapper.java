/*
 * Wraps a ByteBuf as a message body and forwards all reference counting to it. retain, touch,
 * refCnt, release and isAccessible each call the buffer, and the retain and touch variants return
 * this wrapper so that calls can chain. The buffer is fixed at construction and may not be null.
 */
package unnamed;

import java.util.Objects;

public class ContentWrapper extends AbstractMessage2 implements MutableContent {
    public final ByteBuf data;

    public ContentWrapper(ByteBuf content) {
        // A null buffer fails here with a NullPointerException naming content, so the later
        // delegating calls never see null.
        this.data = Objects.requireNonNull(content, "content");
    }

    @Override
    public ByteBuf content() {
        return this.data;
    }

    @Override
    public ReferenceCounted retainContent() {
        return retain();
    }

    public MutableContent retain() {
        this.data.retainBuffer();
        return this;
    }

    public MutableContent touchWithHint(Object hint) {
        this.data.touchBuffer(hint);
        return this;
    }

    public MutableContent touchData() {
        this.data.touchBuffer();
        return this;
    }

    @Override
    public int refCnt() {
        return this.data.refCnt();
    }

    @Override
    public boolean release() {
        return this.data.release();
    }

    @Override
    public String toString() {
        return ObjectUtils.simpleClassName(this) + "(data: " + this.data + ", decoderResult: " + this.decoderResult + ")";
    }

    @Override
    public ReferenceCounted touch() {
        return touchData();
    }

    @Override
    public ReferenceCounted touchWith(Object hint) {
        return touchWithHint(hint);
    }

    @Override
    public boolean isAccessible(int count) {
        return this.data.isAccessible(count);
    }
}
