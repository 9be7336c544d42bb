/*
 * Holds one SSLSocket in a final field that the constructor sets.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class SslSocketHolder {

    public final SSLSocket socket;

    public SslSocketHolder(final SSLSocket socket, final SocketContext context) {
        this.socket = socket;
    }
}
