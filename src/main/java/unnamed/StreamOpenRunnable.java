/*
 * Packages a stream observer's open event as a Runnable so it can be queued and run later.
 */
package unnamed;

import com.google.firebase.firestore.remote.AbstractStream;
import com.google.firebase.firestore.util.Logger;

// Logs that the observed stream is open and notifies that stream.
public final class StreamOpenRunnable implements Runnable {
    public final AbstractStream.StreamObserver streamObserver;

    public StreamOpenRunnable(AbstractStream.StreamObserver streamObserver) {
        this.streamObserver = streamObserver;
    }

    @Override
    public final void run() {
        AbstractStream.StreamObserver streamObserver = this.streamObserver;
        AbstractStream stream = streamObserver.this$0;
        // The tag is the stream's runtime class name, and %x prints its identity hash in hex so
        // separate streams can be told apart.
        Logger.debug(stream.getClass().getSimpleName(), "(%x) Stream is open", System.identityHashCode(stream));
        stream.onOpen();
    }
}
