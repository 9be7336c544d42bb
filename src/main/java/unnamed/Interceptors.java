package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.MethodDescriptor;

import java.util.Arrays;
import java.util.List;

/**
 * Utility methods for working with {@link ClientInterceptor}s.
 */
public class Interceptors {

  static {
    // A call that does nothing.
    new BaseCall<Object, Object>() {
      @Override
      public void start(BaseCall.CallListener<Object> callListener, CallMetadata headers) {}
      @Override
      public void request(int numMessages) {}
      @Override
      public void cancel(String message, Throwable cause) {}
      @Override
      public void halfClose() {}
      @Override
      public void sendMessage(Object message) {}
      @Override
      public boolean isReady() {
        return false;
      }
    };
  }

  /**
   * Wraps <code>channel</code> with each of <code>interceptors</code> in turn, so that they
   * run for each call. Each interceptor wraps the previous ones, so the last interceptor in
   * the list has its {@link ClientInterceptor#interceptCall} called first.
   */
  public static Channel3 interceptChannel(Channel3 channel,
      List<? extends ClientInterceptor> interceptors) {
    Preconditions.checkNotNull(channel, "channel");
    // With interceptors [a, b], the result is b wrapping a wrapping channel, so b sees each call
    // first. An empty list returns channel unchanged.
    for (ClientInterceptor interceptor : interceptors) {
      channel = new InterceptedChannel(channel, interceptor, null);
    }
    return channel;
  }

  /** Version of {@link #interceptChannel(Channel3, List)} using varargs. */
  public static Channel3 interceptChannelWith(Channel3 channel,
      ClientInterceptor... interceptors) {
    return interceptChannel(channel, Arrays.asList(interceptors));
  }


  public static class InterceptedChannel extends Channel3 {
    public final ClientInterceptor interceptor;
    public final Channel3 delegate;

    /**
     * The third argument is ignored.
     */
    public InterceptedChannel(Channel3 delegate, ClientInterceptor interceptor, GrpcMethodHolder x) {
      this.delegate = delegate;
      this.interceptor = Preconditions.checkNotNull(interceptor, "interceptor");
    }

    @Override
    public String authority() {
      return delegate.authority();
    }

    @Override
    public <ReqT, RespT> BaseCall<ReqT, RespT> newCall(
        MethodDescriptor<ReqT, RespT> method, CallOptions callOptions) {
      // Every new call goes through the interceptor, which decides whether and how it reaches
      // delegate.
      return interceptor.interceptCall(method, callOptions, delegate);
    }
  }

}
