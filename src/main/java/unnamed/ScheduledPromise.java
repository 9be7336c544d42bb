/*
 * Combines the Netty future type with ScheduledFuture in one interface.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.concurrent.Future;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledPromise<V> extends Future<V>, ScheduledFuture<V> {
}
