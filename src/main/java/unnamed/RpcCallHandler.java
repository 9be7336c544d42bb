/*
 * Generic marker interface with request and response type parameters and no members.
 */
package unnamed;

public interface RpcCallHandler<ReqT, RespT> {
}
