/*
 * Wraps a java.net SocketOption as a channel option and reads or writes it on a NetworkChannel.
 * Both static methods cast the channel first. They return null or false without touching the
 * channel when the option is unsupported, or when it is IP_TOS on a ServerSocketChannel.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.channel.ChannelException;
import io.grpc.netty.shaded.io.netty.channel.ChannelOption;

import java.io.IOException;
import java.net.SocketOption;
import java.net.StandardSocketOptions;
import java.nio.channels.Channel;
import java.nio.channels.NetworkChannel;
import java.nio.channels.ServerSocketChannel;
import java.util.Objects;
import java.util.Set;

/**
 * Channel option backed by a socket option of a {@link NetworkChannel}.
 */
public final class NioChannelOption<T> extends ChannelOption<T> {

    private final SocketOption<T> option;

    /**
     * An IOException from the channel is rethrown as an unchecked ChannelException, and a channel
     * that is not a NetworkChannel fails the cast with ClassCastException.
     */
    public static <T> T getOption(Channel channel, NioChannelOption<T> option) {
        NetworkChannel ch = (NetworkChannel) channel;
        Set<?> supported = ch.supportedOptions();
        Objects.requireNonNull(option);
        if (!supported.contains(option.option)) {
            return null;
        }

        if (ch instanceof ServerSocketChannel
                && StandardSocketOptions.IP_TOS == option.option) {
            return null;
        }

        try {
            return ch.getOption(option.option);
        } catch (IOException e) {
            throw new ChannelException(e);
        }
    }

    /**
     * Returns true only after the value was set without error. False means the option was skipped,
     * not that setting it failed.
     */
    public static <T> boolean setOption(Channel channel, NioChannelOption<T> option, T value) {
        NetworkChannel ch = (NetworkChannel) channel;
        Set<?> supported = ch.supportedOptions();
        Objects.requireNonNull(option);
        if (!supported.contains(option.option)) {
            return false;
        }

        if (ch instanceof ServerSocketChannel
                && StandardSocketOptions.IP_TOS == option.option) {
            return false;
        }

        try {
            ch.setOption(option.option, value);
        } catch (IOException e) {
            throw new ChannelException(e);
        }
        return true;
    }

    /**
     * The channel option takes its name from the socket option, for example SO_RCVBUF.
     */
    protected NioChannelOption(SocketOption<T> option) {
        super(option.name());
        this.option = option;
    }
}
