/*
 * Server method handler whose constructor takes an inner RPC call handler but does not keep it.
 */
package unnamed;

public final class ServiceMethodWrapper<ReqT, RespT> implements ServerMethodHandler<ReqT, RespT>{

    public ServiceMethodWrapper(RpcCallHandler<ReqT, RespT> inner) {
    }
}
