/*
 * Process-wide executor that runs submitted tasks and due scheduled tasks on one thread, which it
 * creates on demand and lets exit when idle. execute queues the task and starts an ExecutorLoop
 * thread only when it flips started from false to true. The loop waits on the task queue until the
 * earliest scheduled deadline and moves due scheduled tasks into that queue. It then runs each
 * task, logging any failure, and checks for idleness after the wakeup task or an empty wait.
 * Shutdown is unsupported: the state queries report a running executor, and termination returns a
 * failed future.
 */
package unnamed;

import java.security.AccessController;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single-thread singleton executor. It starts its thread on demand and lets it exit once no task is pending.
 */
public final class SingleThreadGlobalExecutor extends AbstractEventExecutor implements EventExecutor2 {

    public static final InternalLogger logger = LoggerFactory.getLogger(SingleThreadGlobalExecutor.class.getName());


    /**
     * One second in nanoseconds; it sets the wakeup task's first deadline, and its negation is
     * passed as the wakeup task's period.
     */
    public static final long SECOND_NANOS = TimeUnit.SECONDS.toNanos(1);

    /**
     * Created when the class loads; the constructor queues the wakeup task but starts no thread.
     */
    public static final SingleThreadGlobalExecutor INSTANCE = new SingleThreadGlobalExecutor();

    /**
     * A LinkedBlockingQueue with its default capacity of Integer.MAX_VALUE, so add in execute does
     * not block in practice.
     */
    public final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    public final ScheduledTask<Void> wakeupTask;
    public final ExecutorLoop taskRunner;
    /**
     * execute and the loop's exit path both flip this with compareAndSet, so a new loop thread
     * starts only after the previous one has cleared the flag.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    /**
     * Holds the last loop thread started; it is volatile so inEventLoop on other threads sees the
     * value written in execute.
     */
    public volatile Thread thread;

    /**
     * Already failed with UnsupportedOperationException, and returned unchanged by
     * terminationFuture and shutdownGracefully.
     */
    public final Future2<?> terminationFuture = new FailedFuture<Object>(this, new UnsupportedOperationException());
    public final ThreadFactory threadFactory;

    public SingleThreadGlobalExecutor() {
        // The no-op wakeup task keeps a scheduled deadline in place, so the loop polls with a
        // timeout instead of blocking in take.
        wakeupTask = new ScheduledTask<Void>(this, Executors.callable(new Runnable() {
            @Override
            public void run() {
                // NOOP
            }
        }, null), ScheduledTask.deadlineNanos(SECOND_NANOS), -SECOND_NANOS);

        taskRunner = new ExecutorLoop();
        // Added once at construction, which is why the idle check below treats a scheduled queue
        // of size 1 as empty.
        scheduledTaskQueue().add(wakeupTask);

        threadFactory = new ThreadPerTaskFactory(new ThreadProps(ThreadProps.threadName(
                SingleThreadGlobalExecutor.class), false, Thread.NORM_PRIORITY, null), this);
    }

    @Override
    public boolean inEventLoop(Thread thread) {
        // Before any thread starts, thread is null, so this is false for every real thread.
        return thread == this.thread;
    }

    @Override
    public Future2<?> terminationFuture() {
        return terminationFuture;
    }

    @Deprecated
    @Override
    public void shutdown() {
        // Only shutdownGracefully is accepted, and it stops nothing; this method always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }

    @Override
    public void execute(Runnable task) {
        // Null is rejected before queueing, so the loop never takes a null task from the queue.
        Objects.requireNonNull(task, "task");

        taskQueue.add(task);
        // Callers that lose the flag race only enqueue and rely on the running loop to pick the
        // task up.
        if (!isShutdownPending() && started.compareAndSet(false, true)) {
            final Thread thread = threadFactory.newThread(taskRunner);
            AccessController.doPrivileged(new PrivilegedThreadAction(this, thread));
            // Assigned before start, so inEventLoop already recognises the thread when its first
            // task runs.
            this.thread = thread;
            thread.start();
        }
    }

    @Override
    public Future2<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit) {
        // Ignores all three arguments and returns the failed future without stopping the loop.
        return terminationFuture;
    }

    public final class ExecutorLoop implements Runnable {
        @Override
        public void run() {
            for (;;) {
                BlockingQueue<Runnable> taskQueue = SingleThreadGlobalExecutor.this.taskQueue;
                Runnable task;
                for (;;) {
                    // With no scheduled task the loop blocks in take until work arrives; otherwise
                    // it waits at most until that task's deadline.
                    ScheduledTask<?> scheduledTask = nextScheduledTask();
                    task = null;
                    if (scheduledTask == null) {
                        try {
                            // On interrupt, task stays null and control goes to the idle check
                            // below.
                            task = taskQueue.take();
                        } catch (InterruptedException e) {
                            // Interrupted while waiting: go on without a task.
                        }
                        break;
                    } else {
                        // Example: a deadline 1.5 s ahead gives delayNanos 1,500,000,000 and a
                        // bounded poll. A deadline already passed clamps to 0 and uses the
                        // non-blocking poll.
                        long delayNanos = Math.max(0, scheduledTask.deadline - ScheduledTask.nanoTime());
                        if (delayNanos > 0) {
                            try {
                                task = taskQueue.poll(delayNanos, TimeUnit.NANOSECONDS);
                            } catch (InterruptedException e) {
                                // Leaves the wait with task null, so the outer loop goes to the
                                // idle check.
                                break;
                            }
                        } else {
                            task = taskQueue.poll();
                        }

                        if (task == null) {
                            // Move the due scheduled tasks into the task queue.
                            long nanoTime = ScheduledTask.nanoTime();
                            // Every scheduled task due by nanoTime is moved, so they run on this
                            // thread behind tasks already queued.
                            for (task = pollScheduledTask(nanoTime); task != null; task = pollScheduledTask(nanoTime)) {
                                taskQueue.add(task);
                            }
                            // Poll one more time
                            task = taskQueue.poll();
                        }

                        if (task == null) {
                            // Nothing was due or queued yet, so the wait is recomputed from the
                            // next deadline.
                            continue;
                        }
                        break;
                    }
                }

                if (task != null) {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        // Any Throwable from a task is logged and swallowed, so one failing task
                        // cannot end the loop thread.
                        logger.warn("Unexpected exception from the global event executor: ", t);
                    }

                    // After an ordinary task the loop goes straight back for more work; only the
                    // wakeup task, or no task at all, reaches the idle check.
                    if (task != wakeupTask) {
                        continue;
                    }
                }

                // The check runs twice around clearing started, so work added between the first
                // check and the flag change is not lost.
                Queue<?> scheduledTaskQueue = scheduledTaskQueue();
                // A scheduled queue size of 1 (only the wakeup task) counts the same as none.
                if (taskQueue.isEmpty() && (scheduledTaskQueue == null || scheduledTaskQueue.size() == 1)) {
                    // Mark the current thread as stopped.
                    started.compareAndSet(true, false);

                    // Stop unless new work arrived and this thread managed to restart.
                    if (taskQueue.isEmpty() && (scheduledTaskQueue == null || scheduledTaskQueue.size() == 1) ||
                            !started.compareAndSet(false, true)) {
                        // The thread exits if both queues are still idle, or if another execute
                        // call has already taken the flag and started a new thread.
                        return;
                    }
                }
            }
        }
    }
}
