/*
 * Wraps another frame reader so that each inbound frame it decodes is first passed to an
 * Http2FrameLogger and then handed to the caller. readFrames gives the wrapped reader a listener
 * of its own. Each callback of that listener sends the frame's fields to the frame logger, marked
 * inbound, and then forwards exactly the same arguments to the caller's listener. Configuration
 * lookup and close go straight to the wrapped reader, and the class holds no state beyond the two
 * references set at construction.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Exception;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2FrameLogger;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Headers;

import java.util.Objects;

public class FrameReaderLogger implements FrameReader {
    /**
     * Shared by every listener created in readFrames, which reads it through the outer instance on
     * each callback.
     */
    public final Http2FrameLogger frameLogger;
    /**
     * The reader that does the actual frame parsing; every FrameReader method of this class
     * delegates to it.
     */
    public final FrameReader reader;

    public FrameReaderLogger(FrameReader reader, Http2FrameLogger frameLogger) {
        // requireNonNull fails fast with a NullPointerException naming "reader", instead of
        // failing later at the first delegated call.
        this.reader = Objects.requireNonNull(reader, "reader");
        this.frameLogger = frameLogger;
    }

    @Override
    public FrameReader.Configuration2 getConfiguration() {
        return this.reader.getConfiguration();
    }

    @Override
    public void readFrames(ChannelContext ctx, ByteBuf input, FrameListener listener) throws Http2Exception {
        // A fresh wrapping listener is created on each call and closes over the caller's listener,
        // so frames are logged and forwarded in the order the wrapped reader reports them.
        this.reader.readFrames(ctx, input, new FrameListener() {
            @Override
            public void onHeadersRead(ChannelContext ctx, int streamId, Http2Headers headers, int padding, boolean endOfStream) throws Http2Exception {
                Http2FrameLogger logger = FrameReaderLogger.this.frameLogger;
                // The message is built only when l() returns true, so the headers are rendered for
                // the log only in that case. The caller's listener is called either way.
                if (logger.l()) {
                    logger.b.o(logger.c, "{} {} HEADERS: streamId={} headers={} padding={} endStream={}", ctx.channel(),
                            "INBOUND", streamId, headers, padding, endOfStream);
                }
                // Forwarding comes after the log step, so the record of a frame always precedes
                // whatever the listener does with it.
                listener.onHeadersRead(ctx, streamId, headers, padding, endOfStream);
            }

            @Override
            public void onPriorityUpdate(ChannelContext ctx, PriorityData priorityData) throws Http2Exception {
                // Priority updates go to a helper on the frame logger with the inbound direction,
                // rather than to a message built here.
                FrameReaderLogger.this.frameLogger.x(Http2FrameLogger.Direction.INBOUND, ctx, priorityData);
                listener.onPriorityUpdate(ctx, priorityData);
            }

            @Override
            public void onPushPromiseRead(ChannelContext ctx, int streamId, int promisedStreamId, Http2Headers headers, int padding) throws Http2Exception {
                Http2FrameLogger logger = FrameReaderLogger.this.frameLogger;
                if (logger.l()) {
                    logger.b.o(logger.c, "{} {} PUSH_PROMISE: streamId={} promisedStreamId={} headers={} padding={}",
                            ctx.channel(), "INBOUND", streamId, promisedStreamId, headers, padding);
                }
                listener.onPushPromiseRead(ctx, streamId, promisedStreamId, headers, padding);
            }

            @Override
            public int onDataRead(ChannelContext ctx, int streamId, ByteBuf data, int padding, boolean endOfStream) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.m(Http2FrameLogger.Direction.INBOUND, ctx, streamId, data, padding, endOfStream);
                // The listener's return value is handed back unchanged to the wrapped reader, so
                // logging never alters what is reported for the data frame.
                return listener.onDataRead(ctx, streamId, data, padding, endOfStream);
            }

            @Override
            public void onPriorityRead(ChannelContext ctx, int streamId, int streamDependency, short weight, boolean exclusive) throws Http2Exception {
                Http2FrameLogger logger = FrameReaderLogger.this.frameLogger;
                if (logger.l()) {
                    logger.b.o(logger.c, "{} {} PRIORITY: streamId={} streamDependency={} weight={} exclusive={}",
                            ctx.channel(), "INBOUND", streamId, streamDependency, weight, exclusive);
                }
                listener.onPriorityRead(ctx, streamId, streamDependency, weight, exclusive);
            }

            @Override
            public void onRstStreamRead(ChannelContext ctx, int streamId, long errorCode) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.w(Http2FrameLogger.Direction.INBOUND, ctx, streamId, errorCode);
                listener.onRstStreamRead(ctx, streamId, errorCode);
            }

            @Override
            public void onSettingsAckRead(ChannelContext ctx) throws Http2Exception {
                Http2FrameLogger logger = FrameReaderLogger.this.frameLogger;
                // Unlike the other messages built here, this one has no l() guard. It goes
                // straight to t() on the logger's b field with the fixed text ack=true.
                logger.b.t(logger.c, "{} {} SETTINGS: ack=true", ctx.channel(), "INBOUND");
                listener.onSettingsAckRead(ctx);
            }

            @Override
            public void onPingRead(ChannelContext ctx, long data) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.v(Http2FrameLogger.Direction.INBOUND, ctx, data);
                listener.onPingRead(ctx, data);
            }

            @Override
            public void onPingAckRead(ChannelContext ctx, long data) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.s(Http2FrameLogger.Direction.INBOUND, ctx, data);
                listener.onPingAckRead(ctx, data);
            }

            @Override
            public void onWindowUpdateRead(ChannelContext ctx, int streamId, int windowSizeIncrement) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.y(Http2FrameLogger.Direction.INBOUND, ctx, streamId, windowSizeIncrement);
                listener.onWindowUpdateRead(ctx, streamId, windowSizeIncrement);
            }

            @Override
            public void onHeadersReadWithPriority(ChannelContext ctx, int streamId, Http2Headers headers, int streamDependency, short weight, boolean exclusive, int padding, boolean endStream) throws Http2Exception {
                FrameReaderLogger.this.frameLogger.r(Http2FrameLogger.Direction.INBOUND, ctx, streamId, headers, streamDependency, weight, exclusive, padding, endStream);
                listener.onHeadersReadWithPriority(ctx, streamId, headers, streamDependency, weight, exclusive, padding, endStream);
            }

            @Override
            public void onUnknownFrame(ChannelContext ctx, byte frameType, int streamId, UnknownFrame frameHeader, ByteBuf payload) throws Http2Exception {
                Http2FrameLogger logger = FrameReaderLogger.this.frameLogger;
                if (logger.l()) {
                    // frameType & 0xff turns the signed byte into its unsigned value, so a type
                    // byte of -1 is logged as 255. The length comes from readableBytes, which
                    // counts the bytes without moving the buffer's indices.
                    logger.b.o(logger.c, "{} {} UNKNOWN: frameType={} streamId={} flags={} length={} bytes={}",
                            ctx.channel(), "INBOUND", frameType & 0xff, streamId, frameHeader.flags,
                            payload.readableBytes(), logger.z(payload));
                }
                // The same payload buffer that was logged above is passed on to the listener.
                listener.onUnknownFrame(ctx, frameType, streamId, frameHeader, payload);
            }

            @Override
            public void onGoAwayRead(ChannelContext ctx, int lastStreamId, long errorCode, ByteBuf debugData) throws Http2Exception {
                // The debug data buffer is given to both the frame logger and the listener, in
                // that order.
                FrameReaderLogger.this.frameLogger.n(Http2FrameLogger.Direction.INBOUND, ctx, lastStreamId, errorCode, debugData);
                listener.onGoAwayRead(ctx, lastStreamId, errorCode, debugData);
            }
        });
    }

    @Override
    public void close() {
        // Only the wrapped reader is closed; nothing is done with the frame logger here.
        this.reader.close();
    }
}
