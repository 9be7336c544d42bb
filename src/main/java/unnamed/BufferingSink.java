/*
 * Buffered sink that collects every write in an internal Buffer5 and passes bytes on to a
 * downstream DataSink. After each write it pushes only the complete segments and keeps any partial
 * tail, so small writes are batched. emit pushes everything without flushing, flush pushes
 * everything and then flushes downstream, and close pushes, closes and marks the sink closed.
 * Every write except writeAllFrom throws IllegalStateException once closed.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.ByteString;

public final class BufferingSink implements ByteSink2 {
  /**
   * Staging buffer for all writes; buffer2 returns this same object so callers can write into it
   * directly.
   */
  public final Buffer5 buffer = new Buffer5();
  public final DataSink sink;
  /**
   * Set by close only, and checked at the start of nearly every method.
   */
  public boolean closed;

  public BufferingSink(DataSink sink) {
    if (sink == null) throw new NullPointerException("sink == null");
    this.sink = sink;
  }

  @Override
  public Buffer5 buffer2() {
    return buffer;
  }

  @Override
  public void write(Buffer5 source, long byteCount) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source, byteCount);
    emitCompleteSegments();
  }

  @Override
  public ByteSink2 write(byte[] source) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendBytes(source);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 write(byte[] source, int offset, int byteCount) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendByteRange(source, offset, byteCount);
    return emitCompleteSegments();
  }

  @Override
  public int write(ByteBuffer source) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    // The count comes from the internal buffer; it is kept before emitting so the caller sees how
    // many bytes were taken from the ByteBuffer.
    int result = buffer.write(source);
    emitCompleteSegments();
    return result;
  }

  @Override
  public long writeAllFrom(DataSource source) throws IOException {
    // Reads up to 8192 bytes per call until the source returns -1: reads of 8192, 8192 and 3616
    // give a total of 20000. Complete segments are emitted after each read.
    long totalBytesRead = 0;
    for (long readCount;
        (readCount = source.read(buffer, 8192L)) != -1;) {
      totalBytesRead += readCount;
      emitCompleteSegments();
    }
    return totalBytesRead;
  }

  @Override
  public ByteSink2 writeUtf8(String string) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendUtf8(string);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 writeByte(int b) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendByte(b);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 writeShort(int s) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendShort(s);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 writeInt(int i) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendInt(i);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 writeDecimalLong(long v) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeDecimalLong(v);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 writeHexadecimalLong(long v) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeHexadecimalLong(v);
    return emitCompleteSegments();
  }

  @Override
  public ByteSink2 emitCompleteSegments() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    long byteCount = buffer.completeSegmentByteCount();
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  @Override
  public ByteSink2 emit() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    long byteCount = buffer.size;
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  @Override
  public ByteSink2 writeByteString(ByteString byteString) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.appendByteString(byteString);
    return emitCompleteSegments();
  }

  @Override
  public boolean isOpen() {
    return !closed;
  }

  @Override
  public void flush() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    if (buffer.size > 0) {
      sink.write(buffer, buffer.size);
    }
    sink.flush();
  }

  @Override
  public void close() throws IOException {
    if (closed) return;

    // The first failure is kept so that sink.close still runs even if writing the remaining bytes
    // failed.
    Throwable thrown = null;
    try {
      if (buffer.size > 0) {
        sink.write(buffer, buffer.size);
      }
    } catch (Throwable e) {
      thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      // A failure while writing takes precedence; a later close failure is dropped.
      if (thrown == null) thrown = e;
    }

    // Marked closed even when a step failed, so no further writes are accepted.
    closed = true;
    // The saved throwable is rethrown as is, checked or not, without wrapping.
    if (thrown != null) throw sneakyThrow(thrown);
  }

  @Override
  public IoTimeout timeout() {
    // The timeout is the downstream sink's own.
    return sink.timeout();
  }

  @Override
  public String toString() {
    // Prints as "buffer(" followed by the downstream sink and ")".
    return CommonUtils.newBuilderWithString("buffer(")
            .append(sink)
            .append(")")
            .toString();
  }

  // Rethrows any throwable without having to declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
