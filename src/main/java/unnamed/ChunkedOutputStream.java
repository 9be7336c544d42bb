package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An output stream which buffers data without the need to perform memory copying upon
 * expansion of the buffer. This stream allows chunks of data to be linked and read as a single
 * array of bytes.
 *
 * @see java.io.ByteArrayOutputStream
 */
public class ChunkedOutputStream extends OutputStream {
    /**
     * Zero-length array shared by every empty toByteArray() result.
     */
    public static final byte[] EMPTY = new byte[0];
    public final List<byte[]> buffers;
    public byte[] currentBuffer;
    public int count;
    public int bufferIndex;
    public int flushedCount;

    /**
     * Creates a new {@code ChunkedOutputStream}.
     */
    public ChunkedOutputStream() {
        buffers = new ArrayList<>();
        synchronized (this) {
            ensureCapacity(1024);
        }
    }

    /**
     * Callers hold this stream's monitor. flushedCount is the total length of all buffers before
     * currentBuffer. The reuse branch runs only when buffers beyond the current one already exist.
     */
    public final void ensureCapacity(int newCount) {
        if ((bufferIndex < buffers.size() - 1)) {
            flushedCount += currentBuffer.length;
            currentBuffer = buffers.get(++bufferIndex);
        } else {
            byte[] newBuf;
            if (currentBuffer == null) {
                flushedCount = 0;
                newBuf = new byte[newCount];
            } else {
                // Grows to at least double the last buffer. For example, writing 3000 bytes into a
                // fresh stream fills 1024 bytes, then allocates max(2048, 3000 - 0) = 3000 bytes.
                newBuf = new byte[Math.max(currentBuffer.length << 1, newCount - flushedCount)];
                flushedCount += currentBuffer.length;
            }
            ++bufferIndex;
            currentBuffer = newBuf;
            buffers.add(currentBuffer);
        }
    }

    /**
     * Returns a {@code byte[]} containing the sequence of bytes buffered by this stream.
     *
     * @return a {@code byte[]} containing a copy of the bytes buffered by this stream.
     */
    public synchronized byte[] toByteArray() {
        // Empty output returns the shared empty array, not a new one.
        if (count == 0) {
            return EMPTY;
        }
        int remaining = count;
        byte[] newBuf = new byte[remaining];
        int pos = 0;
        for (byte[] buf : buffers) {
            // Copies only the first count bytes, so unused space at the end of the last buffer is
            // skipped.
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newBuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newBuf;
    }

    /**
     * Returns the bytes buffered by this stream as a {@code String}.
     */
    @Override
    public String toString() {
        // Decodes with the platform default charset.
        return new String(toByteArray());
    }

    /**
     * This method does nothing.
     */
    @Override
    public void close() throws IOException {
        // Do nothing.
    }

    /**
     * Writes the specified sequence of bytes to this stream.
     *
     * @param buffer the {@code byte[]} to write.
     * @param offset the start inclusive.
     * @param len    the maximum number of bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int len) {
        // The offset + len < 0 test catches int overflow of the sum.
        if (offset < 0 || offset > buffer.length || len < 0 || offset + len > buffer.length
                || offset + len < 0) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        synchronized (this) {
            int newCount = count + len;
            int inner = count - flushedCount;
            int copied = 0;
            while (len > 0) {
                // The new buffer holds at least newCount - flushedCount bytes, which is more than
                // what is left to copy, so this loop runs at most twice.
                int c = Math.min(len, currentBuffer.length - inner);
                System.arraycopy(buffer, offset + copied, currentBuffer, inner, c);
                len -= c;
                copied += c;
                if (len > 0) {
                    ensureCapacity(newCount);
                    inner = 0;
                }
            }
            count = newCount;
        }
    }

    /**
     * Writes a single byte to this stream.
     *
     * @param oneByte the byte to write.
     */
    @Override
    public synchronized void write(int oneByte) {
        int inner = count - flushedCount;
        if (inner == currentBuffer.length) {
            // A full buffer moves the write position to the start of the next one; only the low 8
            // bits of oneByte are stored.
            ensureCapacity(count + 1);
            inner = 0;
        }
        currentBuffer[inner] = (byte) oneByte;
        count++;
    }
}
