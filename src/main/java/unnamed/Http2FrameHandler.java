/*
 * Callback contract for decoded HTTP/2 frames: settings, data on a stream, and priority changes
 * for a stream.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.handler.codec.http2.Http2Exception;

public interface Http2FrameHandler {
   void onSettingsRead(Http2FrameHandler.SettingsFrame settings);

   /**
    * Data handling may throw Http2Exception to report a protocol error to the caller.
    */
   boolean onDataRead(int streamId, Http2FrameHandler.DataFrame data) throws Http2Exception;

   void onPriorityRead(int streamId, int streamDependency, short weight, boolean exclusive);

   public interface DataFrame {
   }

   public interface SettingsFrame {
   }
}
