/*
 * Adapts an f01 object to the Buffer6 interface by forwarding each call, including release, to the
 * one wrapped instance given to the constructor.
 */
package unnamed;

public class BufferAdapter implements Buffer6 {
    public final f01 buffer;

    public BufferAdapter(f01 buffer) {
        this.buffer = buffer;
    }

    @Override
    public int writerIndex() {
        return this.buffer.X1();
    }

    @Override
    public void writeByte(byte v) {
        this.buffer.Y1(v);
    }

    @Override
    public int readableBytes() {
        return this.buffer.u1();
    }

    @Override
    public void release() {
        this.buffer.release();
    }

    @Override
    public void write(byte[] v, int offset, int len) {
        this.buffer.f2(v, offset, len);
    }
}
