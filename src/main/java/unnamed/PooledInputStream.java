/*
 * Delegating InputStream around a swappable wrapped stream, recycled through a shared static
 * queue. Read and skip calls catch IOException, keep it in error and return -1 or 0 as if the
 * stream had ended, so callers must check error to tell a failure from the end of data. available,
 * close and reset still throw. Every stream method uses wrapped, so it must be set before use.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class PooledInputStream extends InputStream {
  public static final Queue<PooledInputStream> POOL = new ArrayDeque<>(0);

  public InputStream wrapped;
  public IOException error;

  public int available() throws IOException {
    return wrapped.available();
  }

  public void close() throws IOException {
    wrapped.close();
  }

  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  public boolean markSupported() {
    return wrapped.markSupported();
  }

  public int read(byte[] buffer) throws IOException {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      error = e;
      return -1;
    }
  }

  /** Cleans this to be used again. */
  public void release() {
    // Both fields are cleared before the instance goes back to the queue, which is locked because
    // it is shared and static.
    error = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  public long skip(long n) throws IOException {
    try {
      return wrapped.skip(n);
    } catch (IOException e) {
      error = e;
      return 0;
    }
  }

  public int read(byte[] buffer, int offset, int length) throws IOException {
    try {
      return wrapped.read(buffer, offset, length);
    } catch (IOException e) {
      error = e;
      return -1;
    }
  }

  public int read() throws IOException {
    try {
      return wrapped.read();
    } catch (IOException e) {
      error = e;
      return -1;
    }
  }
}
