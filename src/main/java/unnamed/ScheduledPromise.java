package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * A Future2 that also exposes the delay and ordering of ScheduledFuture.
 */
public interface ScheduledPromise<V> extends Future2<V>, ScheduledFuture<V> {
}
