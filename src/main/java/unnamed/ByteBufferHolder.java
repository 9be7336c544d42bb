/*
 * Keeps two one-slot ByteBuffer arrays that callers reuse instead of allocating new arrays. close
 * only nulls the slots.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferHolder implements AutoCloseable {
    public final ByteBuffer[] readBuffers = new ByteBuffer[1];
    public final ByteBuffer[] writeBuffers = new ByteBuffer[1];

    public static ByteBuffer[] getBuffers(f01 buf, ByteBuffer[] holder) {
        // j01 buffers, and buffers where T0 is not 1, return their own array from V0. Otherwise
        // the single slot of holder is overwritten and returned.
        if (buf instanceof j01 || buf.T0() != 1)
            return buf.V0();
        holder[0] = buf.x0(buf.v1(), buf.u1());
        return holder;
    }

    @Override
    public void close() {
        readBuffers[0] = null;
        writeBuffers[0] = null;
    }
}
