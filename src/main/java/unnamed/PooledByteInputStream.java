/*
 * Serves reads first from a pooled byte array between position and limit, then from the source
 * stream. Once those bytes are used up, or on close, the array goes back to the pool and buffer
 * becomes null. From then on every method delegates to source. Mark and reset take effect only
 * after that switch.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class PooledByteInputStream extends InputStream {

  public final BufferContext pool;
  public final InputStream source;
  public final int limit;
  /**
   * While non-null, reads come from here. Null means the prefix is done or was released.
   */
  public byte[] buffer;
  public int position;

  public PooledByteInputStream(
      BufferContext pool,
      InputStream source,
      byte[] buffer,
      int position,
      int limit) {
    this.pool = pool;
    this.source = source;
    this.buffer = buffer;
    this.position = position;
    this.limit = limit;
  }

  @Override
  public int available() throws IOException {
    if (buffer != null) {
      return limit - position;
    } else {
      return source.available();
    }
  }

  public final void releaseBuffer() {
    if (buffer != null) {
      // Cleared before handing back, so a later call, such as close after the last read, cannot
      // release the same array twice.
      byte[] toRelease = buffer;
      buffer = null;
      if (pool != null) {
        pool.releaseWriteBuffer(toRelease);
      }
    }
  }

  @Override
  public void close() throws IOException {
    releaseBuffer();
    source.close();
  }

  @Override
  public void mark(int readlimit) {
    if (buffer == null) {
      source.mark(readlimit);
    }
  }

  @Override
  public boolean markSupported() {
    return buffer == null && source.markSupported();
  }

  @Override
  public int read() throws IOException {
    if (buffer != null) {
      // Masked to 0..255 so a byte 0xFF returns 255 rather than -1, which would signal end of
      // stream.
      int result = buffer[position++] & 0xFF;
      if (position >= limit) {
        releaseBuffer();
      }
      return result;
    } else {
      return source.read();
    }
  }

  @Override
  public void reset() throws IOException {
    if (buffer == null) {
      source.reset();
    }
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long skipped = 0;
    if (buffer != null) {
      long available = limit - position;
      // Example with 10 bytes left: skip(4) just moves position. skip(10) releases the buffer and
      // skips nothing in source. skip(15) releases, counts 10 and asks source for the other 5.
      if (available > byteCount) {
        position += (int) byteCount;
        return byteCount;
      } else {
        releaseBuffer();
        skipped += available;
        byteCount -= available;
      }
    }

    if (byteCount > 0) {
      skipped += source.skip(byteCount);

    }
    return skipped;
  }

  @Override
  public int read(byte[] destination) throws IOException {
    return read(destination, 0 /*byteOffset*/, destination.length /*byteCount*/);
  }

  @Override
  public int read(byte[] destination, int byteOffset, int byteCount) throws IOException {
    if (buffer != null) {
      int available = limit - position;
      // A single read never spans both sources. It returns at most the buffered remainder, and the
      // next read goes to source.
      if (byteCount > available) {
        byteCount = available;
      }
      System.arraycopy(buffer /*src*/, position /*srcPos*/, destination, byteOffset,
          byteCount /*dst, dstPos, length*/);
      position += byteCount;
      if (position >= limit) {
        releaseBuffer();
      }
      return byteCount;
    } else {
      return source.read(destination, byteOffset, byteCount);
    }
  }
}
