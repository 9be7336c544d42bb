/*
 * Timeout watchdog bound to one socket. When the deadline passes, timedOut closes the socket so
 * that blocked reads and writes on it fail, and newTimeoutException builds the
 * SocketTimeoutException that reports the timeout.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends TimeoutWatchdog {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException exception = new SocketTimeoutException("timeout");
        // The cause is chained only when one is given; a null cause leaves the exception without
        // one.
        if (cause != null) {
            exception.initCause(cause);
        }
        return exception;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            SocketUtils.logger.log(Level.WARNING, CommonUtils.newBuilderWithString("Failed to close timed out socket ").append(this.socket).toString(), e);
        } catch (AssertionError e2) {
            if (SocketUtils.isSocketError(e2)) {
                SocketUtils.logger.log(Level.WARNING, CommonUtils.newBuilderWithString("Failed to close timed out socket ").append(this.socket).toString(), e2);
            } else {
                throw e2;
            }
        }
    }
}
