/*
 * Command carrying the stream to cancel and the status to cancel with. The constructor rejects a
 * null stream and any OK status, but a null status is allowed.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.Status;

public class CancelCommand extends CommandQueue.Command {
    public final Transport.Stream stream;
    public final Status status;

    public CancelCommand(Transport.Stream stream, Status status) {
        this.stream = Preconditions.checkNotNull(stream, "stream");
        Preconditions.checkArgument(status == null || !status.isOk(), "Should not cancel with OK status");
        this.status = status;
    }
}
