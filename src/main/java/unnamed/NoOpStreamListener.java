/*
 * Netty HTTP/2 connection listener in which every callback is empty. It can be registered wherever
 * a Listener is required without reacting to stream lifecycle or GOAWAY events.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.buffer.ByteBuf;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Connection;
import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Stream;

public class NoOpStreamListener implements Http2Connection.Listener {
   /**
    * Every override ignores its arguments. Because the class is not final, a subclass can override
    * just the events it needs.
    */
   @Override
   public void onStreamAdded(Http2Stream stream) {
   }

   @Override
   public void onGoAwayReceived(int lastStreamId, long errorCode, ByteBuf debugData) {
   }

   @Override
   public void onStreamActive(Http2Stream stream) {
   }

   @Override
   public void onStreamHalfClosed(Http2Stream stream) {
   }

   @Override
   public void onStreamClosed(Http2Stream stream) {
   }

   @Override
   public void onStreamRemoved(Http2Stream stream) {
   }

   @Override
   public void onGoAwaySent(int lastStreamId, long errorCode, ByteBuf debugData) {
   }
}
