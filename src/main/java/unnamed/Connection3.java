/*
 * Connection contract with handshaker and buffer access, buffer writes, closing, activity check,
 * endpoint and a settable byte listener.
 */
package unnamed;

public interface Connection3 {
    Handshaker getHandshaker();

    Buffer2 getBuffer();

    void close();

    boolean isActive();

    String getEndpoint();

    void write(Buffer2 buffer);

    void setListener(ByteSink listener);

    ByteSink getListener();
}
