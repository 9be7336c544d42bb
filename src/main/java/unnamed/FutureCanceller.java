/*
 * Listener that cancels the held scheduled future when fired, without interrupting a task already
 * running.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class FutureCanceller implements FutureListener {
    public final ScheduledFuture future;

    public FutureCanceller(FutureScheduler scheduler, ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public void cancel(TrackedFuture past) throws Exception {
        future.cancel(false);
    }
}
