package unnamed;

/** Run a {@link Runnable} within the context of a {@link ThreadStateChecker}. */
public final class ScopedRunnable implements Runnable {
  public final ThreadStateChecker event;
  public final Runnable task;

  public ScopedRunnable(ThreadStateChecker event, Runnable task) {
    this.event = event;
    this.task = task;
  }

  @Override
  public void run() {
    ExecutorThreadMap.currentExecutor.set(event);
    try {
      task.run();
    } finally {
      // Cleared in finally so the thread never keeps the checker after the task, even if it
      // throws.
      ExecutorThreadMap.currentExecutor.set(null);
    }
  }
}
