package unnamed;

import java.nio.ByteBuffer;

/**
 * Receives a {@link ByteBuffer}.
 */
public interface ByteBufferConsumer {
  /**
   * No rule on the buffer's position, limit or later use is set by this interface.
   */
  void consume(ByteBuffer readWriteBuffer);
}
