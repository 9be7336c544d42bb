/*
 * Wraps a stream so that, after mark, reads and skips stop at the mark's read limit, and reset
 * lifts that cap again. Every read path clamps its request with clampToLimit and then subtracts
 * the bytes actually moved with consumeLimit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    /**
     * Bytes still allowed before end of stream is reported; Integer.MIN_VALUE means there is no
     * cap.
     */
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public final void consumeLimit(long bytesRead) {
        int remaining = this.limit;
        if (remaining == Integer.MIN_VALUE || bytesRead == -1) {
            return;
        }
        // Example: a limit of 5 and a read of 3 bytes leaves 2. A result of -1 at end of stream is
        // not subtracted.
        this.limit = (int) (remaining - bytesRead);
    }

    public final long clampToLimit(long requested) {
        int remaining = this.limit;
        if (remaining == 0) {
            // A spent cap reports end of stream as -1 without touching the underlying stream.
            return -1L;
        }
        return (remaining == Integer.MIN_VALUE || requested <= remaining) ? requested : remaining;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        int remaining = this.limit;
        return remaining == Integer.MIN_VALUE ? super.available() : Math.min(remaining, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long n) throws IOException {
        long allowed = clampToLimit(n);
        if (allowed == -1) {
            return -1L;
        }
        long skipped = super.skip(allowed);
        consumeLimit(skipped);
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Example: a limit of 5 and a length of 8 give allowed 5. After 5 bytes are read the limit
        // is 0, and the next read returns -1.
        int allowed = (int) clampToLimit(length);
        if (allowed == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, allowed);
        consumeLimit(read);
        return read;
    }
}
