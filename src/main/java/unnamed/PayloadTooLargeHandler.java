package unnamed;

/**
 * Logs a failed write of the 413 response and closes the channel context.
 */
public class PayloadTooLargeHandler implements FutureListener {

    public final ChannelContext context;

    /**
     * The aggregator argument is not stored; logging uses the static logger on RequestAggregator.
     */
    public PayloadTooLargeHandler(RequestAggregator aggregator, ChannelContext context) {
        this.context = context;
    }

    @Override
    public void operationComplete(AsyncResult future) throws Exception {
        ChannelResult f = (ChannelResult) future;
        if (!f.isSuccess()) {
            RequestAggregator.logger.log("Failed to send a 413 Request Entity Too Large.", f.cause());
        }
        // The context is closed whether or not the 413 response was written.
        context.close();
    }
}
