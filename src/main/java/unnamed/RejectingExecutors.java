/*
 * Holds a shared Netty rejection policy for single-thread event executors. It throws
 * RejectedExecutionException whenever a task is refused, so the submitting caller sees the failure
 * directly.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.concurrent.RejectedExecutionHandler;
import io.grpc.netty.shaded.io.netty.util.concurrent.SingleThreadEventExecutor;

import java.util.concurrent.RejectedExecutionException;

public final class RejectingExecutors {

    public static final RejectedExecutionHandler REJECTING_EXECUTOR = new RejectedExecutionHandler() {
        @Override
        public void rejected(Runnable command, SingleThreadEventExecutor context) {

            throw new RejectedExecutionException();
        }
    };
}
