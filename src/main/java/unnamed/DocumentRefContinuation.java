/*
 * Task continuation that drops the task's own value and yields the stored DocumentReference, so
 * the chained task completes with that document.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

public final class DocumentRefContinuation implements Continuation {
    public final DocumentReference document;

    @Override
    public final Object then(Task task) {
        // Rethrows the task's failure, if any
        task.getResult();
        return this.document;
    }

    public DocumentRefContinuation(DocumentReference document) {
        this.document = document;
    }
}
