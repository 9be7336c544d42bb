/*
 * Holds a Jackson BufferRecycler along with the char and byte buffers handed out for one resource.
 * The release methods check that a buffer being returned is at least as large as the one first
 * given out. Read and write buffers are then cleared from their fields and handed back to the
 * recycler.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.util.BufferRecycler;

public class BufferContext {
    public final BufferRecycler bufferRecycler;

    public final Object resource;
    public final boolean managed;

    public JsonEncoding encoding;

    public char[] charOutBuffer;

    public char[] charBuffer;

    public byte[] readBuffer;

    public byte[] writeBuffer;

    public BufferContext(BufferRecycler br, Object resource,
                          boolean managed)
    {
        bufferRecycler = br;
        this.resource = resource;
        this.managed = managed;
    }

    /**
     * Throws when the slot already holds a buffer, so each allocXxx call may take a buffer only
     * once before it is released.
     */
    public final void ensureNotAllocated(Object bufferedObject) {
        if (bufferedObject != null) {
            throw new IllegalStateException("Trying to call same allocXxx() method second time");
        }
    }

    /**
     * Only checks the size rule and releases nothing: a different buffer of 2000 chars against an
     * original of 4000 throws, while a larger one or the original itself passes.
     */
    public final void releaseCharBuffer(char[] curr, char[] orig) {
        if ((curr != orig) && (curr.length < orig.length)) {
            throw new IllegalArgumentException("Trying to release buffer smaller than original");
        }
    }

    public void releaseWriteBuffer(byte[] buf)
    {
        // The same reference always passes; a replacement must be at least as long, so 8000 bytes
        // against an original 16000 throws and nothing is released.
        if (buf != writeBuffer && (buf.length < writeBuffer.length)) {
            throw new IllegalArgumentException("Trying to release buffer smaller than original");
        }
        // The field is cleared before the buffer goes back to the pool, so this context no longer
        // refers to a buffer the recycler may hand to someone else.
        writeBuffer = null;
        // slot 1 of the pool holds the write buffer
        bufferRecycler.releaseByteBuffer(1, buf);
    }

    public void releaseReadBuffer(byte[] buf) {
        if (buf != readBuffer && (buf.length < readBuffer.length)) {
            throw new IllegalArgumentException("Trying to release buffer smaller than original");
        }
        readBuffer = null;
        // slot 0 of the pool holds the read buffer
        bufferRecycler.releaseByteBuffer(0, buf);
    }
}
