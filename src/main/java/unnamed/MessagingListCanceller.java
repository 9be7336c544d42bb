/*
 * Walks each HostClient in client.clients and cancels its queued and running calls whose request
 * path equals "/v3/messaging_list" exactly. Every other call is left alone.
 */
package unnamed;

public class MessagingListCanceller implements Runnable {
    public final ApiClient client;

    public MessagingListCanceller(ApiClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.client.clients.length; ++i) {
            HostClient hostClient = this.client.clients[i];
            for (HttpCall call : hostClient.dispatcher.queuedCalls())
                if (call.request().path.equals("/v3/messaging_list"))
                    call.cancel();
            for (HttpCall call : hostClient.dispatcher.runningCalls())
                if (call.request().path.equals("/v3/messaging_list"))
                    call.cancel();
        }
    }
}
