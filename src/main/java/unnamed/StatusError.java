/*
 * A stream command that carries a gRPC Status, set once in the constructor.
 */
package unnamed;

import io.grpc.Status;

public class StatusError extends StreamCommands.Command {
	public final Status status;

	public StatusError(Status paramStatus) {
		this.status = paramStatus;
	}
}
