package unnamed;

/**
 * Interface for objects that contain a stream.
 */
public interface StreamOwner extends ReferenceCounted {
  ByteBuf getStream();
}
