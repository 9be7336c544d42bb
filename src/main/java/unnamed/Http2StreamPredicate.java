/*
 * Single-method test on an HTTP/2 stream, whose check may throw Http2Exception.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Exception;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Stream;

public interface Http2StreamPredicate {
    boolean matches(Http2Stream stream) throws Http2Exception;
}
