package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class RejectingExecutors {

    /**
     * Refuses every task by throwing, instead of queueing or running it.
     */
    public static final RejectionHandler REJECTING_EXECUTOR = new RejectionHandler() {
        @Override
        public void reject(Runnable command, TaskExecutor context) {

            throw new RejectedExecutionException();
        }
    };
}
