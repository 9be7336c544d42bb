package unnamed;

/**
 * Closes the connection's channel and reports the given error, or the error raised while closing,
 * to the connection's closed callback.
 */
public class CloseAndNotifyTask implements Runnable {
    public final Exception error;
    public final Connection connection;

    public CloseAndNotifyTask(Connection connection, Exception exception) {
        this.connection = connection;
        this.error = exception;
    }

    @Override
    public void run() {
        Exception exception = this.error;
        // A failure while closing replaces the error given to the constructor, so only one error
        // reaches the callback.
        try {
            this.connection.channel.close();
        }
        catch(Exception e) {
            exception = e;
        }
        // With no closed callback set, the error is dropped.
        Buffer2 closedCallback = this.connection.closedCallback;
        if(closedCallback != null) {
            closedCallback.onCompleted(exception);
        }
    }
}
