package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caps reads at the readlimit given to mark until reset. Integer.MIN_VALUE in limit means no cap.
 */
public class LimitedInputStream extends FilterInputStream {
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public final void consumeLimit(long j) {
        int i = this.limit;
        // Nothing is deducted while uncapped or when the read hit end of stream (-1).
        if (i == Integer.MIN_VALUE || j == -1) {
            return;
        }
        // Example: limit 5, 3 bytes read, so 2 remain.
        this.limit = (int) (i - j);
    }

    public final long clampToLimit(long j) {
        int i = this.limit;
        // A used-up cap reports end of stream even when the underlying stream has more bytes.
        if (i == 0) {
            return -1L;
        }
        // Example: limit 5 with 8 requested returns 5; with 3 requested it returns 3.
        return (i == Integer.MIN_VALUE || j <= ((long) i)) ? j : i;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        int i = this.limit;
        // While capped, never reports more than the bytes left under the cap.
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public void mark(int i) {
        super.mark(i);
        // The readlimit becomes the cap, so reading cannot run past the marked window.
        this.limit = i;
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // At the cap this returns -1 without touching the underlying stream.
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
        // After reset, reads are uncapped again until the next mark.
        this.limit = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        // Returns -1 at the cap instead of 0.
        if (clampToLimit == -1) {
            return -1L;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int clampToLimit = (int) clampToLimit(i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
