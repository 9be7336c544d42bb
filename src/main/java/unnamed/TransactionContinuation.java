/*
 * Turns a finished task into a result-free task: Tasks.forResult(null) on success, or a failed
 * task carrying the same exception. INSTANCE can be shared because the class holds no state.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TransactionContinuation implements Continuation {

    public static final TransactionContinuation INSTANCE = new TransactionContinuation();

    @Override
    public final Object then(Task task) {
        return task.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(task.getException());
    }
}
