/*
 * Supplies the queue's producer index from the volatile field b, which the static UPDATER can also
 * update atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

@SuppressWarnings("unused")
public abstract class SequencedQueueBase<E> extends BaseQueue<E>
{

    /**
     * The updater finds b by name, so renaming or removing the field makes class initialisation
     * fail.
     */
    public final static AtomicLongFieldUpdater<SequencedQueueBase> UPDATER = AtomicLongFieldUpdater.newUpdater(
            SequencedQueueBase.class, "b");
    // Looked up by name through UPDATER
    public volatile long b;

    @Override
    public final long loadProducerIndex()
    {

        return b;
    }
}
