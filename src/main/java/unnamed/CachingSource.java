/*
 * Reads from a buffered source and copies each chunk it returns into a cache sink, then closes
 * that sink when the source reaches its end. A read error or an early close aborts the cache
 * request instead. The finished flag guards these steps, so later reads or a later close skip
 * them.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A wrapper for a source that writes everything returned by it to a {@link BufferedDataSink}.
 */
public class CachingSource implements DataSource {
  public final CacheRequest exchange;
  public final BufferedDataSource source;
  public final BufferedDataSink cacheSink;
  public boolean finished;

  public CachingSource(CacheInterceptor call, BufferedDataSource source, CacheRequest exchange, BufferedDataSink cacheSink) {
    this.source = source;
    this.exchange = exchange;
    this.cacheSink = cacheSink;
  }

  @Override
  public long read(DataBuffer sink, long byteCount) throws IOException {
    long bytesRead;
    try {
      bytesRead = source.read(sink, byteCount);
    } catch (IOException e) {
      if (!finished) {
        finished = true;
        exchange.abort();
      }
      throw e;
    }

    if (bytesRead == -1) {
      if (!finished) {
        finished = true;
        cacheSink.close();
      }
      return -1;
    }

    // The source appended bytesRead bytes to the end of sink, so copying starts at sink.size -
    // bytesRead; for example, size 100 after reading 30 copies offsets 70 to 99.
    sink.copyTo(cacheSink.buffer(), sink.size - bytesRead, bytesRead);
    cacheSink.emitCompleteSegments();
    return bytesRead;
  }

  @Override
  public void close() throws IOException {
    // The cache request is aborted only when Utils2.discard returns false within the 100 ms
    // allowance.
    if (!finished && !Utils2.discard(this, 100, TimeUnit.MILLISECONDS)) {
      finished = true;
      exchange.abort();
    }
    source.close();
  }

  @Override
  public Timeout timeout() {
    return source.timeout();
  }
}
