package unnamed;

import io.grpc.ClientCall;
import io.grpc.Metadata;

/**
 * A default wrapper class for {@link ClientCall}s.
 */
public abstract class ForwardingCall2<ReqT, RespT> extends ForwardingCall<ReqT, RespT> {

    /**
     * Allows subclasses to use constructors accepting a delegate {@link ClientCall}.
     *
     * @param <ReqT> The request message type used by the underlying {@code Call}.
     * @param <RespT> The response message type used by the underlying {@code Call}.
     */
    public abstract static class ForwardingCallBase<ReqT, RespT> extends ForwardingCall2<ReqT, RespT> {

        /**
         * Fixed at construction. Every forwarded call goes to this single instance.
         */
        private final ClientCall<ReqT, RespT> delegate;

        public ForwardingCallBase(ClientCall<ReqT, RespT> delegate) {
            this.delegate = delegate;
        }

        @Override
        public ClientCall<ReqT, RespT> delegate() {
            return delegate;
        }
    }

    @Override
    public abstract ClientCall<ReqT, RespT> delegate();

    /**
     * Only sendMessage and start are forwarded here. Subclasses override them to intercept calls
     * before they reach the delegate.
     */
    @Override
    public void sendMessage(ReqT message) {
        delegate().sendMessage(message);
    }

    @Override
    public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
        delegate().start(responseListener, headers);
    }
}
