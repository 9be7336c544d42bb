/*
 * Pairs a gRPC MethodDescriptor with a wr0 value of matching request and response types; both
 * fields are final.
 */
package unnamed;

import io.grpc.MethodDescriptor;

public final class MethodPair<ReqT, RespT> {
    public final MethodDescriptor<ReqT, RespT> method;
    public final wr0<ReqT, RespT> handler;

    public MethodPair(MethodDescriptor<ReqT, RespT> method,
                      wr0<ReqT, RespT> handler) {
        this.method = method;
        this.handler = handler;
    }
}
