/*
 * Closeable type that also declares an empty nested marker interface, Marker2.
 */
package unnamed;

import java.io.Closeable;

public interface ResourceHandle
  extends Closeable
{
  interface Marker2
  {
  }
}
