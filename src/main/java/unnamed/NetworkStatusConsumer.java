/*
 * Connectivity callback that moves network-status changes onto the Firestore async queue. It
 * schedules the remote store's handler there, so the handler runs on the queue instead of on the
 * thread that reported the change.
 */
package unnamed;

import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Consumer;

public final class NetworkStatusConsumer implements Consumer {
  public final RemoteStore remoteStore;
  public final AsyncQueue asyncQueue;

  public NetworkStatusConsumer(RemoteStore remoteStore, AsyncQueue asyncQueue) {
    this.remoteStore = remoteStore;
    this.asyncQueue = asyncQueue;
  }

  @Override
  public final void accept(Object o) {
    // The status value itself is not used; every change schedules the remote store's handler.
    ConnectivityMonitor.NetworkStatus status = (ConnectivityMonitor.NetworkStatus) o;
    // The handler is queued, not called here, so it runs after work already on the queue.
    this.asyncQueue.enqueueAndForget(this.remoteStore::a);
  }
}
