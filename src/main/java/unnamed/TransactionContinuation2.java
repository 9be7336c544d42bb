package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.core.Transaction;

/**
 * Hands the finished task to the transaction and passes the same task on.
 */
public final class TransactionContinuation2 implements Continuation {
    public final Transaction transaction;

    public TransactionContinuation2(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Returns the task itself, not its result, so the next step in the chain receives the Task.
     */
    @Override
    public final Object then(Task task) {
        this.transaction.a(task);
        return task;
    }
}
