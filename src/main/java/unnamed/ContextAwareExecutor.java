package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Executor that wraps each task together with the event executor
 * and hands it to the delegate executor.
 */
public final class ContextAwareExecutor implements Executor {
  /**
   * New ContextAwareExecutor.
   *
   * @param delegate delegate executor
   * @param eventExecutor event executor
   */
  public ContextAwareExecutor(
      Executor delegate, ThreadStateChecker eventExecutor) {
    this.delegate = delegate;
    this.eventExecutor = eventExecutor;
  }

  /** {@inheritDoc} */
  @Override
  public void execute(Runnable command) {
    // A null task is rejected here, before it reaches the delegate.
    Objects.requireNonNull(command, "command");
    // Every task runs inside a ScopedRunnable with the event executor. A null event executor is
    // only caught here, at submit time, not in the constructor.
    this.delegate.execute(
      new ScopedRunnable(Objects.requireNonNull(this.eventExecutor,
                                                "eventExecutor"),
                         command));
  }
  
  public final Executor delegate;
  
  public final ThreadStateChecker eventExecutor;
}
