package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http.HttpClientUpgradeHandler;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Http2UpgradeHandler implements HttpClientUpgradeHandler.b {

    /**
     * An immutable one-element list, shared by all instances.
     */
    public static final List<CharSequence> upgradeProtocols = Collections.singletonList(UpgradeConstants.protocolName);
    public final ConnectionHandler connectionHandler;
    public final Response2 connection;

    /**
     * The same non-null handler is stored twice, once as ConnectionHandler and once as Response2,
     * so ConnectionHandler must be assignable to Response2.
     */
    public Http2UpgradeHandler(ConnectionHandler connectionHandler) {
        Objects.requireNonNull(connectionHandler, "connectionHandler");
        this.connectionHandler = connectionHandler;
        this.connection = connectionHandler;
    }
}
