/*
 * Copies the outcome of a finished asynchronous operation onto a writable promise: success passes
 * on the result, cancellation cancels it, and any other outcome fails it with the cause. Each
 * attempt returns false if the promise is already complete, and that case is logged as a warning
 * rather than thrown.
 */
package unnamed;

public final class PromiseCompletionListener<T> implements CompletionListener {
    public static final EventLogger LOGGER = EventLoggerFactory.getLogger(PromiseCompletionListener.class.getName());

    public final WritablePromise<? super T> promise;

    public PromiseCompletionListener(WritablePromise<? super T> promise) {
        this.promise = promise;
    }

    @Override
    public void operationComplete(AsyncResult completed) throws Exception {
        // Copied to a local once so that all three branches act on the same promise.
        WritablePromise<? super T> promise = this.promise;
        if (completed.isSuccess()) {
            // Unchecked cast; the result is assumed to match the promise's type.
            T result = (T) completed.getNow();
            if (!promise.trySuccess(result)) {
                LOGGER.warn("Failed to mark a promise as success because it is done already: {}", promise);
            }
        } else if (completed.isCancelled()) {
            if (!promise.cancel(false)) {
                LOGGER.warn("Failed to cancel a promise because it is done already: {}", promise);
            }
        } else {
            // Neither success nor cancellation, so the cause is taken as a failure and passed to
            // the logger too.
            Throwable cause = completed.cause();
            if (!promise.tryFailure(cause)) {
                LOGGER.warnWithCause("Failed to mark a promise as failure because it's done already: {}", promise, cause);
            }
        }
    }
}
