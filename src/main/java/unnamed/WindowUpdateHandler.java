/*
 * Raises an HTTP/2 connection's flow-control window to a configured size once the channel is
 * usable, and routes exceptions by whether an Http2Exception is embedded in them. updateWindow is
 * called from both handlerAdded and channelActive, because the channel may already be active when
 * the handler is added or may become active later. It acts once and then disables itself.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Exception;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Stream;

public abstract class WindowUpdateHandler extends Request2 {
    public boolean settingsSent = false;
    public final WindowUpdateHandler.WindowState windowState = new WindowUpdateHandler.WindowState();
    public int initialWindowSize;
    public ChannelContext context;

    public WindowUpdateHandler(s21 promise, b91 connectionHandler, ConnectionSettings settings, PriorityData data) {
        super(null, connectionHandler, settings, data);
        this.timeoutMillis = -1L;
        // A null configured size becomes -1, which updateWindow treats as nothing to do.
        this.initialWindowSize = data.initialWindowSize() == null ? -1 : data.initialWindowSize();
    }

    @Override
    public void handlerAdded(ChannelContext ctx) throws Exception {
        // Stored before updateWindow runs, because updateWindow reads the channel and flushes
        // through this context.
        this.context = ctx;
        super.handlerAdded(ctx);
        this.updateWindow();
    }

    @Override
    public void channelActive(ChannelContext ctx) throws Exception {
        super.channelActive(ctx);
        this.updateWindow();
    }

    // Grows the connection window once to the configured size
    public final void updateWindow() throws Http2Exception {
        if (this.context.channel().isActive() && this.initialWindowSize > 0) {
            Http2Stream stream = this.connection().connectionStream();
            int defaultSize = ((LocalFlowController)((DefaultConnection.Endpoint)this.connection().localEndpoint()).flowController).windowSize(stream);
            // The increment is the gap from the current window; for example, 1048576 configured
            // against 65535 current gives 983041.
            int incrementSize = this.initialWindowSize - defaultSize;
            this.decoder.flowController().incrementWindowSize(stream, incrementSize);
            // Resetting to -1 makes every later call skip the update.
            this.initialWindowSize = -1;
            this.context.flush();
        }

    }

    @Override
    public final void exceptionCaught(ChannelContext ctx, Throwable cause) throws Exception {
        // Exceptions with no embedded Http2Exception go to onError with false, and all others go
        // to the superclass handler.
        if (ExceptionUtils.embeddedHttp2Exception(cause) == null) {
            this.onError(ctx, false, cause);
        } else {
            super.exceptionCaught(ctx, cause);
        }

    }

    public final class WindowState {
        public int consumed;
        public int available;
        public long timestamp;
        public float ratio;
        public boolean flagged;
        public int pending;
    }
}
