/*
 * Outbound handler that hands each operation (connect, write, deregister, close, flush, read)
 * unchanged to the given context, with the same arguments and promise, so a subclass can override
 * only the operations it changes.
 */
package unnamed;

import java.net.SocketAddress;

public class PassThroughHandler extends HandlerAdapter implements OutboundHandler {

    @SkipUtils.Skippable
    @Override
    public void connect(ChannelContext ctx, SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise) throws Exception {
        ctx.connect(remoteAddress, localAddress, promise);
    }

    @SkipUtils.Skippable
    @Override
    public void write(ChannelContext ctx, Object msg, ChannelPromise promise) throws Exception {
        // The promise is not completed here; it is passed on together with the message.
        ctx.write(msg, promise);
    }

    @SkipUtils.Skippable
    @Override
    public void deregister(ChannelContext ctx, ChannelPromise promise) throws Exception {
        ctx.deregister(promise);
    }

    @SkipUtils.Skippable
    @Override
    public void close(ChannelContext ctx, ChannelPromise promise) throws Exception {
        ctx.close(promise);
    }

    @SkipUtils.Skippable
    @Override
    public void flush(ChannelContext ctx) throws Exception {
        ctx.flush();
    }

    @SkipUtils.Skippable
    @Override
    public void read(ChannelContext ctx) throws Exception {
        ctx.read();
    }
}
