package unnamed;

import io.grpc.netty.shaded.io.netty.util.concurrent.Future;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled executor service that also iterates over its {@link ThreadStateChecker}s.
 */
public interface ScheduledEventExecutor extends ScheduledExecutorService, Iterable<ThreadStateChecker> {
  ThreadStateChecker next();

  Future<?> shutdownFuture();

  Future<?> terminationFuture();

  /**
   * Marked deprecated here. shutdownGracefully below takes an explicit quiet period and timeout.
   */
  @Override
  @Deprecated
  void shutdown();


  /**
   * These overrides narrow the return types to ScheduledPromise and Future, so callers get them
   * without casting.
   */
  @Override
  ScheduledPromise<?> schedule(Runnable command, long delay, TimeUnit unit);

  @Override
  <V> ScheduledPromise<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

  @Override
  ScheduledPromise<?> scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit);

  @Override
  ScheduledPromise<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit);

  @Override
  Future<?> submit(Runnable task);

  @Override
  <T> Future<T> submit(Runnable task, T result);

  @Override
  <T> Future<T> submit(Callable<T> task);


  Future<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit);

}
