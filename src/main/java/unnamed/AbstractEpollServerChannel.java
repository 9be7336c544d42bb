/*
 * Provides the base for an epoll listening channel that accepts connections instead of carrying
 * data. Writes, outbound messages and connects are refused with UnsupportedOperationException, and
 * remoteAddress returns null. When the socket turns readable, the inner EpollServerUnsafe accepts
 * connections in a loop. It hands each accepted descriptor and peer address to the subclass's
 * newChildChannel and passes the resulting channel down the pipeline as a read message. Every
 * instance returns the same static ReadConfig.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.channel.epoll.LinuxSocket;
import io.grpc.netty.shaded.io.netty.channel.epoll.Native;
import io.grpc.netty.shaded.io.netty.channel.unix.Errors;
import io.grpc.netty.shaded.io.netty.channel.unix.Socket;

import java.net.SocketAddress;

public abstract class AbstractEpollServerChannel extends AbstractEpollChannel implements EpollChannelAware {

    public static final ReadConfig config =
            new ReadConfig(false, 16);

    public AbstractEpollServerChannel(LinuxSocket linuxSocket, boolean b) {
        super(null, linuxSocket, b);
    }

    @Override
    public void doWrite(OutboundBuffer in) throws Exception {

        throw new UnsupportedOperationException();
    }

    @Override
    public Object filterOutboundMessage(Object msg) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isCompatible(ChannelHandle loop) {
        return loop instanceof EpollSocketChannel;
    }

    @Override
    public ReadConfig config() {
        return config;
    }

    @Override
    public ChannelUnsafeFactory.Unsafe createUnsafe() {
        return new EpollServerUnsafe();
    }

    @Override
    public boolean doConnect(SocketAddress remoteAddress, SocketAddress localAddress) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public EpollUnsafe newUnsafe() {
        return new EpollServerUnsafe();
    }

    @Override
    public SocketAddress remoteAddress() {
        return null;
    }

    public abstract Channel newChildChannel(int fd, byte[] address, int offset, int len) throws Exception;

    public final class EpollServerUnsafe extends EpollUnsafe {

        /**
         * Reused for every accept: byte 0 is read back as the address length and the address bytes
         * start at index 1, so 26 bytes bound what one accept can report.
         */
        public final byte[] acceptedAddress = new byte[26];

        @Override
        public void connect(SocketAddress socketAddress, SocketAddress socketAddress2, ChannelPromise channelPromise) {

            channelPromise.setFailure(new UnsupportedOperationException());
        }

        @Override
        public void epollInReady() {
            ExecutionLoop ioExecutionLoop = AbstractEpollServerChannel.this.executionLoop();

            // When the loop says reading should stop, read interest is cleared and nothing is
            // accepted this round.
            if (AbstractEpollServerChannel.this.shouldBreakRead(ioExecutionLoop)) {
                clearReadInterest();
                return;
            }
            RecvAllocHandle allocHandle = recvBufAllocHandle();
            allocHandle.autoRead = AbstractEpollServerChannel.this.isFlagSet(Native.e);
            Pipeline pipeline = AbstractEpollServerChannel.this.pipeline;
            allocHandle.delegate.reset(ioExecutionLoop);
            allocHandle.delegate.attemptedBytesRead(1);

            this.maybeMoreDataToRead = false;

            Throwable exception = null;
            try {
                try {
                    do {

                        int socketFd = Socket.accept(AbstractEpollServerChannel.this.socket.c, acceptedAddress);
                        if (socketFd < 0) {
                            // No pending connection: ends this round of accepts.
                            if (socketFd == Errors.d ||
                                    socketFd == Errors.e) {
                                socketFd = -1;
                            } else {
                                // Any other negative result becomes an exception, which is caught
                                // below so the completion events still fire.
                                throw Errors.b("accept", socketFd);
                            }
                        }
                        // The descriptor is recorded in place of a byte count; -1 marks no pending
                        // connection and ends the loop before any child channel is built.
                        allocHandle.delegate.lastBytesRead(socketFd);
                        if (allocHandle.lastBytesRead() == -1) {
                            break;
                        }
                        allocHandle.delegate.incMessagesRead(1);

                        this.readPending = false;

                        // For example, if byte 0 holds 16, the child receives the 16 address bytes
                        // at indexes 1 through 16.
                        Channel channel = AbstractEpollServerChannel.this.newChildChannel(allocHandle.lastBytesRead(),
                                acceptedAddress, 1, acceptedAddress[0]);

                        HandlerContext.invokeChannelRead(pipeline.head, channel);
                    } while (allocHandle.isWritable());
                } catch (Throwable t) {
                    // Catching here lets readComplete and channelReadComplete run for the
                    // connections already accepted before the failure is reported to the pipeline.
                    exception = t;
                }

                allocHandle.delegate.readComplete();

                HandlerContext.invokeChannelReadComplete(pipeline.head);

                if (exception != null) {
                    HandlerContext.invokeExceptionCaught(pipeline.head, exception);
                }
            } finally {

                // Runs even if a pipeline callback throws, so the read bookkeeping for this round
                // is always finished.
                finishRead(ioExecutionLoop);
            }
        }
    }
}
