/*
 * Task continuation that wraps the core Query produced by an earlier task in a public Firestore
 * Query bound to the stored instance. A null result passes through as null.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.core.Query;

import java.util.Objects;

public final class QueryTaskContinuation implements Continuation {
    public final FirebaseFirestore firestore;

    public final Object then(Task task) {
        FirebaseFirestore firebaseFirestore = firestore;
        // Throws NullPointerException at once if no Firestore instance was given, before the
        // result is read.
        Objects.requireNonNull(firebaseFirestore);
        // getResult throws if the earlier task failed, so that failure carries into this
        // continuation's task.
        Query query = (Query) task.getResult();
        return query != null ? new com.google.firebase.firestore.Query(query, firebaseFirestore) : null;
    }

    public QueryTaskContinuation(FirebaseFirestore firebaseFirestore) {
        this.firestore = firebaseFirestore;
    }
}
