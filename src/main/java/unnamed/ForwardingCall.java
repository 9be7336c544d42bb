/*
 * Base gRPC client call that passes cancel, half-close, readiness, flow-control requests and
 * compression settings straight to the call returned by delegate(). Subclasses supply delegate()
 * and, since ClientCall leaves them abstract, start and sendMessage.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import io.grpc.Attributes;
import io.grpc.ClientCall;

public abstract class ForwardingCall<ReqT, RespT> extends ClientCall<ReqT, RespT> {
   public abstract ClientCall<?, ?> delegate();

   @Override
   public void cancel(String message, Throwable cause) {
      this.delegate().cancel(message, cause);
   }

   @Override
   public Attributes getAttributes() {
      return this.delegate().getAttributes();
   }

   @Override
   public void halfClose() {
      this.delegate().halfClose();
   }

   @Override
   public boolean isReady() {
      return this.delegate().isReady();
   }

   @Override
   public void request(int numMessages) {
      // Flow control is forwarded unchanged, so the delegate is asked for numMessages more
      // messages.
      this.delegate().request(numMessages);
   }

   @Override
   public void setMessageCompression(boolean enabled) {
      this.delegate().setMessageCompression(enabled);
   }

   @Override
   public String toString() {
      // Printing the wrapped call lets chains of forwarding calls show their nesting.
      return MoreObjects.toStringHelper(this).add("delegate", this.delegate()).toString();
   }
}
