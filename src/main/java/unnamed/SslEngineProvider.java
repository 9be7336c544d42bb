package unnamed;

import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLEngine;

/**
 * Provider for SSLEngine instances and the protocol selectors used with them.
 */
@Deprecated
public interface SslEngineProvider extends ProtocolSelectorBase  {

    /**
     * Wraps engines after they are created. AbstractSslEngineFactory fixes the selector mode for
     * this step.
     */
    SslEngineWrapper getEngineWrapper();

    ClientProtocolSelectorFactory getClientSelectorFactory();

    ServerProtocolSelectorFactory getServerSelectorFactory();

    /**
     * Server side: one selector per engine chooses from the protocols that engine is set up with.
     */
    interface ServerProtocolSelectorFactory {
        ServerProtocolSelector createSelector(SSLEngine engine, Set<String> protocols);
    }

    /**
     * Client side: one callback per engine carries the protocols to offer and is told which one
     * was selected.
     */
    interface ClientProtocolSelectorFactory {
        ClientProtocolCallback createCallback(SSLEngine engine, List<String> protocols);
    }

    interface SslEngineWrapper {
        SSLEngine wrapEngine(SSLEngine engine, SslEngineProvider provider, boolean server);
    }

    interface ServerProtocolSelector {
        /**
         * Picks one of the given protocols.
         *
         * @param protocols The protocols offered.
         *
         * @return The selected protocol.
         */
        String selectProtocol(List<String> protocols) throws Exception;


        void onHandshakeFinished();
    }


    interface ClientProtocolCallback {
        /**
         * Called with the selected protocol.
         *
         * @param selectedProtocol The selected protocol.
         */
        void onProtocolSelected(String selectedProtocol) throws Exception;

        void onHandshakeFinished();
    }

    abstract class AbstractSslEngineFactory implements SslEngineWrapper {
        public abstract SSLEngine createEngine(SSLEngine engine, SelectorMode mode,
                                               SslEngineProvider provider, boolean server);

        /**
         * Final, so every wrap goes through createEngine with SelectorMode.DEFAULT. Subclasses
         * only decide how the engine is built.
         */
        @Override
        public final SSLEngine wrapEngine(SSLEngine engine, SslEngineProvider provider, boolean server) {
            return createEngine(engine, SelectorMode.DEFAULT, provider, server);
        }
    }
}
