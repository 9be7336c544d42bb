/*
 * Base for futures that are already complete. They report done, never cancel, and their await
 * calls return at once, apart from honouring a pending interrupt. A new listener runs straight
 * away when the caller is on the executor's event loop and the nesting depth is below the limit.
 * Otherwise the listener is queued on the executor as a task, and a failed submission is only
 * logged.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class SucceededFuture<V> extends AbstractFuture<V> {
	public final ThreadStateChecker executor;

	/**
	 * Creates a new instance.
	 *
	 * @param executor the executor associated with this future
	 */
	public SucceededFuture(ThreadStateChecker executor) {
		this.executor = executor;
	}

	public ThreadStateChecker executor() {
		return executor;
	}

	@Override
	public Future2<V> addListener(FutureListener<? extends Future2<? super V>> listener) {
		Objects.requireNonNull(listener, "listener");
		ThreadStateChecker eventExecutor = executor();
		Objects.requireNonNull(eventExecutor, "eventExecutor");
		if (eventExecutor.inEventLoop()) {
			ThreadLocalState state = InternalThreadLocals.get();
			// A per-thread depth counter bounds the stack when listeners add further listeners
			// while being notified.
			int depth = state.futureListenerStackDepth;
			// notify directly unless the nesting limit is reached
			if (depth < PromiseNotifier.MAX_LISTENER_STACK_DEPTH) {
				state.futureListenerStackDepth = depth + 1;
				try {
					PromiseNotifier.notifyListener(this, listener);
				} finally {
					// The depth is restored in finally, so a throwing listener does not leave it
					// raised.
					state.futureListenerStackDepth = depth;
				}
				return this;
			}
		}
		// Reached when the caller is off the loop or too deeply nested.
		ListenerNotifyTask task = new ListenerNotifyTask(this, listener);
		try {
			eventExecutor.execute(task);
		} catch (Throwable t) {
			PromiseNotifier.logger.error("Failed to submit a listener notification task. Event loop shut down?", t);
		}
		return this;
	}

	@Override
	public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
		// Thread.interrupted also clears the interrupt flag before the exception is thrown.
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
		return true;
	}

	@Override
	public Future2<V> await() throws InterruptedException {
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
		return this;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}
}
