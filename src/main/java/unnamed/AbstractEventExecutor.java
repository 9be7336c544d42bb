/*
 * Provides a base executor that runs submitted work through the standard AbstractExecutorService
 * flow while presenting itself as a ThreadStateChecker group with one member. Each submit call
 * goes to the superclass, which wraps the task with newTaskFor into an ExecutorTask bound to this
 * executor and hands it to the subclass's execute. The result is then cast to Future2. Scheduling
 * is not supported at this level, and shutdown itself is left to subclasses.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbstractEventExecutor extends AbstractExecutorService implements ThreadStateChecker {
    public static final InternalLogger LOGGER = LoggerFactory.getLogger(AbstractEventExecutor.class.getName());
    /**
     * Holds only this executor, so iteration yields exactly one element; it is built once in each
     * constructor and never replaced.
     */
    public final Collection<ThreadStateChecker> self;
    /**
     * Set only by the one-argument constructor; it stays null when the no-argument constructor is
     * used.
     */
    public ScheduledEventExecutor parent;

    @Override // java.util.concurrent.ExecutorService
    @Deprecated
    public abstract void shutdown();

    public AbstractEventExecutor() {
        this.self = Collections.singleton(this);
    }

    public AbstractEventExecutor(ScheduledEventExecutor scheduledEventExecutor) {
        this.self = Collections.singleton(this);
        this.parent = scheduledEventExecutor;
    }

    @Override // unnamed.ThreadStateChecker
    public ThreadStateChecker next() {
        return this;
    }

    @Override // unnamed.ThreadStateChecker
    public boolean isShutdownPending() {
        // True only when the calling thread is one that isEventLoopThread accepts for this
        // executor.
        return isEventLoopThread(Thread.currentThread());
    }

    @Override // unnamed.ThreadStateChecker
    public ScheduledPromise<?> shutdownFuture() {
        // Uses fixed values of 2 and 15, in seconds, for the graceful shutdown call.
        return shutdownGracefully(2L, 15L, TimeUnit.SECONDS);
    }

    @Override // java.util.concurrent.ExecutorService
    @Deprecated
    public List<Runnable> shutdownNow() {
        // Calls shutdown and returns an empty list even if queued tasks remain, so callers never
        // get unrun tasks back.
        shutdown();
        return Collections.emptyList();
    }

    @Override // java.lang.Iterable
    public Iterator<ThreadStateChecker> iterator() {
        return this.self.iterator();
    }

    @Override // unnamed.ThreadStateChecker
    public Future2<?> submitTyped(Runnable runnable) {
        // The cast to Future2 depends on the task built by newTaskFor, which is always an
        // ExecutorTask because both newTaskFor overloads are final.
        return (Future2) super.submit(runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public Future submit(Runnable runnable) {
        return (Future2) super.submit(runnable);
    }

    @Override // unnamed.ThreadStateChecker
    public ScheduledPromise<?> schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ThreadStateChecker
    public ScheduledPromise<?> scheduleAtFixedRate(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ThreadStateChecker
    public ScheduledPromise<?> scheduleWithFixedDelay(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        return new ExecutorTask<>(this, runnable, t);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new ExecutorTask<>(this, callable);
    }

    @Override // unnamed.ThreadStateChecker
    public <T> Future2<T> submitTyped(Runnable runnable, T t) {
        return (Future2) super.submit(runnable, t);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public Future submit(Runnable runnable, Object t) {
        return (Future2) super.submit(runnable, t);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture schedule(Callable callable, long j, TimeUnit timeUnit) {
        // Routes to scheduleTyped, which throws UnsupportedOperationException here unless a
        // subclass overrides it.
        return scheduleTyped(callable, j, timeUnit);
    }

    @Override // unnamed.ThreadStateChecker
    public <V> ScheduledPromise<V> scheduleTyped(Callable<V> callable, long j, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ThreadStateChecker
    public <T> Future2<T> submitTyped(Callable<T> callable) {
        return (Future2) super.submit(callable);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public Future submit(Callable callable) {
        return (Future2) super.submit(callable);
    }
}
