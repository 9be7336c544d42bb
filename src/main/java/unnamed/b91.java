/*
 * Declares a closeable component whose g1 method may throw Http2Exception.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Exception;

import java.io.Closeable;
import java.util.List;

public interface b91 extends Closeable {
void D(p91 p0);

boolean H0();

void U(j91 p0);

/**
 * Redeclared without throws, so callers need not handle IOException.
 */
@Override
void close();

z81 connection();

v91 f1();

void g1(g21 p0, f01 p1, List<Object> p2) throws Http2Exception;

q91 l();
}
