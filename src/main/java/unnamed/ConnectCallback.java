/*
 * Handles a connection error by recording a default ConnectionFailedException on the shared
 * connect state and, when markFailed accepts that failure, asking the state's connector for a new
 * connect with a false flag and reporting the failure through onError on what it returns.
 */
package unnamed;

import com.koushikdutta.async.http.ConnectionFailedException;

public class ConnectCallback implements Buffer2 {
    public final HttpConnector.ConnectState connectState;

    public ConnectCallback(HttpConnector.ConnectState connectState) {
        this.connectState = connectState;
    }

    @Override
    public void onError(final Exception e) {
        // Keeps any failure already recorded rather than overwriting it.
        if (connectState.failure == null) {
            connectState.failure = new ConnectionFailedException("Unable to connect to remote address");
        }

        if (connectState.markFailed(connectState.failure)) {
            connectState.connector.connect(connectState.requestSpec, connectState.options, connectState.listener, false, connectState.requestSpec.options).onError(connectState.failure, null);
        }
    }
}
