/*
 * Interface narrowing the Netty reference-counted contract to its release method.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.ReferenceCounted;

public interface Releasable extends ReferenceCounted {

    @Override
    boolean release();
}
