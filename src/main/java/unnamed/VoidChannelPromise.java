/*
 * Promise for channel operations whose outcome no caller waits on. It never reports done, cannot
 * be cancelled, refuses listeners, and claims success with no cause. setFailure and tryFailure
 * route a cause through notifyFailure into the channel pipeline as an exception event, but only
 * when built with fireException and while the channel is registered. newPromise returns a real
 * DefaultChannelPromise that carries the same forwarding listener, for callers that need an
 * observable future.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class VoidChannelPromise extends AbstractFuture implements ChannelPromise {
   public final ChildChannel channel;
   public final CompletionListener listener;

   public VoidChannelPromise(ChildChannel channel, boolean fireException) {
      this.channel = channel;
      if (fireException) {
         // Forwards only a non-null cause, so successful completions of promises from newPromise
         // cause no event.
         this.listener = new CompletionListener() {
            @Override
            public void operationComplete(Future2 future) throws Exception {
               Throwable cause = ((FailableFuture)future).cause();
               if (cause != null) {
                  VoidChannelPromise.this.notifyFailure(cause);
               }

            }
         };
      } else {
         this.listener = null;
      }

   }

   public VoidChannelPromise unsupported() {
      throw new IllegalStateException("void future");
   }

   public final void notifyFailure(Throwable cause) {
      // Without fireException the cause is dropped. It is also dropped while the channel is not
      // registered.
      if (this.listener != null && this.channel.isRegistered()) {
         this.channel.pipeline().fireExceptionCaught(cause);
      }

   }

   @Override
   public Future2 await() throws InterruptedException {
      // Never blocks: it returns at once, but first clears a pending interrupt and reports it as
      // InterruptedException.
      if (Thread.interrupted()) {
         throw new InterruptedException();
      } else {
         return this;
      }
   }

   @Override
   public ChildChannel channel() {
      return this.channel;
   }

   @Override
   public boolean isVoid() {
      return true;
   }

   @Override
   public ChannelPromise setFailure(Throwable cause) {
      this.notifyFailure(cause);
      return this;
   }

   @Override
   public boolean isCancellable() {
      return false;
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      return false;
   }

   @Override
   public boolean isCancelled() {
      return false;
   }

   @Override
   public boolean isDone() {
      return false;
   }

   @Override
   public boolean isSuccess() {
      return true;
   }

   @Override
   public boolean isFailed() {
      return false;
   }

   @Override
   public Throwable cause() {
      return null;
   }

   @Override
   public Object getNow() {
      return null;
   }

   /**
    * Returns false after forwarding, so the caller sees that no failure was recorded on this
    * promise.
    */
   @Override
   public boolean tryFailure(Throwable cause) {
      this.notifyFailure(cause);
      return false;
   }

   @Override
   public ChannelPromise setSuccess(Void result) {
      return this;
   }

   /**
    * The cast throws ClassCastException for any non-null value that is not a Void. Nothing is
    * stored, and false is returned.
    */
   @Override
   public boolean trySuccess(Object value) {
      Void result = (Void)value;
      return false;
   }

   @Override
   public ChannelPromise newPromise() {
      DefaultChannelPromise promise = new DefaultChannelPromise(this.channel);
      CompletionListener listener = this.listener;
      if (listener != null) {
         promise.addListener(listener);
      }

      return promise;
   }

   @Override
   public ChannelPromise sync() {
      return this;
   }

   /**
    * Listener registration always throws IllegalStateException through unsupported, so the null
    * return is never reached.
    */
   @Override
   public ChannelPromise addListener(FutureListener listener) {
      this.unsupported();
      return null;
   }

   @Override
   public Future2 addFutureListener(FutureListener listener) {
      this.unsupported();
      return null;
   }

   @Override
   public FutureGroup addListeners(FutureListener listener) {
      this.unsupported();
      return null;
   }

   /**
    * Timed waits throw, while the untimed await and sync return immediately.
    */
   @Override
   public boolean await(long timeout, TimeUnit unit) {
      throw new IllegalStateException("void future");
   }

   @Override
   public FutureGroup setPromiseValue(Object value) {
      return this;
   }
}
