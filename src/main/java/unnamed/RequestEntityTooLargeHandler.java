/*
 * A listener for the write of a 413 response. If the write future fails, it logs the cause at
 * debug level and closes the connection; on success it does nothing.
 */
package unnamed;

public class RequestEntityTooLargeHandler implements FutureListener {

    public final ChannelContext connection;

    public RequestEntityTooLargeHandler(RequestAggregator provider, ChannelContext connection) {
        super();
        this.connection = connection;
    }

    @Override
    public void checkResponse(Future2 future) throws Exception {
        // The cast requires the future to be a ChannelFuture, otherwise a ClassCastException is
        // thrown.
        final Future2 http = (ChannelFuture) future;

        if (http.isSuccess() == false) {
            RequestAggregator.logger.debug("Failed to send a 413 Request Entity Too Large.", http.cause());
            connection.close();
        }
    }
}
