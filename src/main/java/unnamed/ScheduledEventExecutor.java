package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled executor service that also iterates over its {@link ThreadStateChecker}s.
 */
public interface ScheduledEventExecutor extends ScheduledExecutorService, Iterable<ThreadStateChecker> {
  ThreadStateChecker next();

  Future2<?> shutdownFuture();

  Future2<?> terminationFuture();

  /**
   * Marked deprecated here. shutdownGracefully below takes an explicit quiet period and timeout.
   */
  @Override
  @Deprecated
  void shutdown();


  /**
   * These overrides narrow the return types to ScheduledPromise and Future2, so callers get them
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
  Future2<?> submit(Runnable task);

  @Override
  <T> Future2<T> submit(Runnable task, T result);

  @Override
  <T> Future2<T> submit(Callable<T> task);


  Future2<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit);

}
