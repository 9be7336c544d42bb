/*
 * Wraps a sink so that each write, flush and close runs between timeout.enter() and
 * timeout.exit(). Large writes are split into chunks that stop growing once they reach 64 KiB. An
 * IOException raised when exit() returns true is replaced by the timeout's own exception.
 */
package unnamed;

import java.io.IOException;

public class AsyncTimeoutSink implements Sink2 {
  public final AsyncTimeout timeout;
  public final Sink2 sink;

  public AsyncTimeoutSink(AsyncTimeout timeout, Sink2 sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override public void write(Buffer3 source, long byteCount) throws IOException {
    // Rejects a byteCount larger than the source buffer's size before any chunk is written.
    Util.checkOffsetAndCount(source.size, 0, byteCount);

    while (byteCount > 0) {
      // Count how many bytes to write in this step, stopping once 64 KiB are reached.
      long toWrite = 0L;
      for (Segment s = source.head; toWrite < 65536L; s = s.next) {
        Segment head = source.head;
        int segmentSize = head.limit - head.pos;
        toWrite += segmentSize;
        // Caps the chunk at what remains: with 10 bytes left and a 100-byte segment, toWrite
        // becomes 10.
        if (toWrite >= byteCount) {
          toWrite = byteCount;
          break;
        }
      }

      // Emit one write. Only this section is subject to the timeout.
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        sink.write(source, toWrite);
        byteCount -= toWrite;
        // Set only after the wrapped write returns normally, so the finally block passes true only
        // on success.
        throwOnTimeout = true;
      } catch (IOException e) {
        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
      } finally {
        timeout.exit(throwOnTimeout);
      }
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public Timeout timeout() {
    return timeout;
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + sink + ")";
  }
}
