/*
 * Orders AsyncQueue delayed tasks so the earliest target time comes first. The shared INSTANCE
 * holds no state, and arguments that are not DelayedTasks fail the cast.
 */
package unnamed;

import com.google.firebase.firestore.util.AsyncQueue;

import java.util.Comparator;

/** Compares DelayedTasks by their target time. */
public final class DelayedTaskComparator implements Comparator {
    public static final DelayedTaskComparator INSTANCE = new DelayedTaskComparator();

    @Override
    public final int compare(Object left, Object right) {
        AsyncQueue.DelayedTask leftTask = (AsyncQueue.DelayedTask) left;
        AsyncQueue.DelayedTask rightTask = (AsyncQueue.DelayedTask) right;
        // Long.compare avoids the int overflow that subtracting two millisecond values could
        // cause.
        return Long.compare(leftTask.targetTimeMs, rightTask.targetTimeMs);
    }
}
