/*
 * Counts its calls by incrementing the first slot of a caller-supplied array, which the caller
 * reads afterwards.
 */
package unnamed;

import com.google.firebase.firestore.util.Consumer;

public final class CounterConsumer implements Consumer {

    public final long[] counter;

    public CounterConsumer(long[] counter) {
        this.counter = counter;
    }

    @Override
    public final void accept(Object t) {
        ++this.counter[0];
    }
}
