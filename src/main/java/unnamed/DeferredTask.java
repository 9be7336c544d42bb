/*
 * Wraps a task so that running it later hands the task to owner.h().c0.
 */
package unnamed;

public class DeferredTask implements Runnable {

    public final ae1 owner;
    public final ScheduledTask item;

    public DeferredTask(ae1 executor, ScheduledTask task) {

        this.owner = executor;
        this.item = task;
    }

    @Override
    public void run() {

        owner.h().c0(item);
    }
}
