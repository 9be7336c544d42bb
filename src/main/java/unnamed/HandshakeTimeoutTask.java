/*
 * Fails a handshake promise that is still pending with a timeout SSLException, tears down the
 * channel context if that failure took effect, and then notifies the handler's listener.
 */
package unnamed;

import javax.net.ssl.SSLException;

/** Fails the handshake promise once the handshake has timed out. */
public class HandshakeTimeoutTask implements Runnable {
  public final SslHandler channel;
  public final ChannelPromise promise;

  public HandshakeTimeoutTask(SslHandler channel, ChannelPromise promise) {
    this.channel = channel;
    this.promise = promise;
  }

  @Override
  public void run() {
    if (promise.isDone()) {
      return;
    }
    SSLException exception = new SSLException("handshake timed out");
    try {
      // tryFailure returns false if the promise was completed elsewhere first, so the flush,
      // completion event and close happen at most once.
      if (promise.tryFailure(exception)) {
        ChannelContext ctx = channel.context;
        ctx.flush();
        ctx.fireUserEventTriggered(new SslHandshakeCompletionEvent(exception));
        ctx.close();
      }
    } finally {
      ChannelContext ctx = channel.context;
      HandshakeListener handshakeListener = channel.listener;
      if (handshakeListener != null) {
        handshakeListener.onHandshakeFailure(ctx, exception);
      }
    }
  }
}
