/*
 * Wraps another Http2FrameSink and passes every frame write, close and configuration call straight
 * to it with the same arguments, returning the delegate's WriteFuture untouched. The class is not
 * final, so a subclass can override single methods to change one kind of frame while the rest keep
 * forwarding.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Headers;

import java.util.Objects;

public class DelegatingFrameWriter implements Http2FrameSink {
	public final Http2FrameSink delegate;

	public DelegatingFrameWriter(Http2FrameSink delegate) {
		// Rejecting null here, with the message "delegate", means none of the forwarding methods
		// below has to check the delegate.
		Objects.requireNonNull(delegate, "delegate");
		this.delegate = delegate;
	}

	@Override
	public void close() {
		// Closing goes to the delegate, so the wrapped sink is closed along with this writer.
		delegate.close();
	}

	@Override
	public WriteFuture writeData(ChannelContext ctx, int streamId, DataBuffer data, int padding, boolean endStream, WritePromise promise) {
		// Frames are neither buffered nor altered here, and the same promise object reaches the
		// delegate.
		return delegate.writeData(ctx, streamId, data, padding, endStream, promise);
	}

	@Override
	public WriteFuture writeHeaders(ChannelContext ctx, int streamId, Http2Headers headers, int streamDependency, short weight, boolean exclusive, int padding, boolean endStream, WritePromise promise) {
		return delegate.writeHeaders(ctx, streamId, headers, streamDependency, weight, exclusive, padding, endStream, promise);
	}

	@Override
	public WriteFuture writePriority(ChannelContext ctx, PriorityData priority, WritePromise promise) {
		return delegate.writePriority(ctx, priority, promise);
	}

	@Override
	public WriteFuture writeRstStream(ChannelContext ctx, int streamId, long errorCode, WritePromise promise) {
		return delegate.writeRstStream(ctx, streamId, errorCode, promise);
	}

	@Override
	public WriteFuture writePing(ChannelContext ctx, boolean ack, long data, WritePromise promise) {
		return delegate.writePing(ctx, ack, data, promise);
	}

	@Override
	public WriteFuture writeSettingsAck(ChannelContext ctx, WritePromise promise) {
		return delegate.writeSettingsAck(ctx, promise);
	}

	@Override
	public WriteFuture writeWindowUpdate(ChannelContext ctx, int lastStreamId, int errorCode, WritePromise promise) {
		return delegate.writeWindowUpdate(ctx, lastStreamId, errorCode, promise);
	}

	@Override
	public WriteFuture writeGoAway(ChannelContext ctx, int streamId, long maxUnacknowledgedBytes, DataBuffer debugData, WritePromise promise) {
		return delegate.writeGoAway(ctx, streamId, maxUnacknowledgedBytes, debugData, promise);
	}

	@Override
	public Http2FrameSink.Configuration configuration() {
		// Configuration is read from the delegate on each call rather than cached here.
		return delegate.configuration();
	}
}
