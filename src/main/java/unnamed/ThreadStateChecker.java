/*
 * Scheduled event executor that can also report whether a thread is its event-loop thread and
 * whether a shutdown is pending.
 */
package unnamed;

public interface ThreadStateChecker extends ScheduledEventExecutor {
    boolean isEventLoopThread(Thread thread);

    boolean isShutdownPending();
}
