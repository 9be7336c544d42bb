package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.StandardSocketOptions;
import java.nio.channels.SocketChannel;

import org.junit.Test;

/** A socket option is written to and read back from the channel it names. */
public class NioChannelOptionTest {

    @Test
    public void supportedOptionIsWrittenAndReadBack() throws Exception {
        try (SocketChannel channel = SocketChannel.open()) {
            NioChannelOption<Boolean> keepAlive = new NioChannelOption<>(StandardSocketOptions.SO_KEEPALIVE);
            assertTrue(NioChannelOption.setOption(channel, keepAlive, true));
            assertEquals(true, NioChannelOption.getOption(channel, keepAlive));
        }
    }
}
