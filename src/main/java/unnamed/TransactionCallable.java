/*
 * Callable that runs a user's Firestore transaction function against a public Transaction that
 * wraps the core transaction and the Firestore instance. Each call builds a new wrapper, and the
 * function's result or its FirebaseFirestoreException passes straight back to the caller.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class TransactionCallable implements Callable {
  public final FirebaseFirestore firestore;
  public final Transaction.Function function;
  public final com.google.firebase.firestore.core.Transaction transaction;

  public TransactionCallable(FirebaseFirestore firebaseFirestore, Transaction.Function userFunction, com.google.firebase.firestore.core.Transaction coreTransaction) {
    this.firestore = firebaseFirestore;
    this.function = userFunction;
    this.transaction = coreTransaction;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() throws FirebaseFirestoreException {
    // Throws NullPointerException if no Firestore instance was given, before the wrapper is built.
    Objects.requireNonNull(this.firestore);
    return this.function.apply(new Transaction(this.transaction, this.firestore));
  }
}
