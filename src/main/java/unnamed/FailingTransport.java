/*
 * Each stream opened here fails: newStream ignores the method, headers and options and builds a
 * FailingStream from the stored non-OK status and progress.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.internal.ClientStreamListener;

public class FailingTransport implements StreamTransport {
    public final ClientStreamListener.RpcProgress progress;

    @VisibleForTesting
    public final Status status;

    public FailingTransport(Status error, ClientStreamListener.RpcProgress progress) {
        // An OK status is rejected with IllegalArgumentException, so every stream handed out
        // reports a real error.
        Preconditions.checkArgument(!error.isOk(), "error must not be OK");
        this.status = error;
        this.progress = progress;
    }

    @Override
    public TransportLogger getLogger() {
        // Throws on every call, so callers cannot log through this transport.
        throw new UnsupportedOperationException("Not a real transport");
    }

    @Override
    public TransportStream newStream(
            MethodDescriptor<?, ?> method, CallMetadata headers, CallConfig callOptions) {
        return new FailingStream(status, progress);
    }
}
