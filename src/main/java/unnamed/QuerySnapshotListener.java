/*
 * Adapts core ViewSnapshot events into public QuerySnapshot events for a user listener. An error
 * is passed on with a null value. Otherwise the snapshot must be non-null, which the hard assert
 * enforces, and it is wrapped together with the query and its Firestore instance.
 */
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.core.ViewSnapshot;
import com.google.firebase.firestore.util.Assert;

public final class QuerySnapshotListener implements EventListener {

    public final com.google.firebase.firestore.EventListener listener;
    public final Query query;

    public QuerySnapshotListener(Query query, com.google.firebase.firestore.EventListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        Query query = this.query;
        com.google.firebase.firestore.EventListener listener = this.listener;
        ViewSnapshot viewSnapshot = (ViewSnapshot) obj;
        // The error path is checked first, so an event that has an error is passed on as an error
        // even if it also has a value.
        if (firebaseFirestoreException != null) {
            listener.onEvent(null, firebaseFirestoreException);
        } else {
            Assert.hardAssert(viewSnapshot != null, "Got event without value or error set", new Object[0]);
            listener.onEvent(new QuerySnapshot(query, viewSnapshot, query.firestore), null);
        }
    }
}
