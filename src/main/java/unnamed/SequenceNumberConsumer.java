/*
 * Feeds the sequence number of each TargetData it receives into a rolling sequence-number buffer
 * used by the LRU garbage collector. Any object that is not TargetData fails the cast with a
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.util.Consumer;

public final class SequenceNumberConsumer implements Consumer {
    public final LruGarbageCollector.RollingSequenceNumberBuffer buffer;

    public SequenceNumberConsumer(LruGarbageCollector.RollingSequenceNumberBuffer rollingSequenceNumberBuffer) {
        this.buffer = rollingSequenceNumberBuffer;
    }

    @Override
    public final void accept(Object obj) {
        this.buffer.addElement(((TargetData) obj).getSequenceNumber());
    }
}
