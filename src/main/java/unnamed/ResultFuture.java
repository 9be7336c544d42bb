package unnamed;

import java.util.concurrent.Future;

/**
 * A {@link ResultFuture} is a result that will be available in the future.
 *
 * @param <R> the result type
 */
public interface ResultFuture<R> extends Future<R>, pe<R> {
}
