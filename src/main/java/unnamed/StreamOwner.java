package unnamed;

import io.grpc.netty.shaded.io.netty.buffer.ByteBuf;
import io.grpc.netty.shaded.io.netty.util.ReferenceCounted;

/**
 * Interface for objects that contain a stream.
 */
public interface StreamOwner extends ReferenceCounted {
  ByteBuf getStream();
}
