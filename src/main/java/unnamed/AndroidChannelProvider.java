/*
 * gRPC channel provider that reports itself always available and creates AppChannelBuilder
 * instances, from either a host and port or a target string.
 */
package unnamed;

import io.grpc.ManagedChannelProvider;
import io.grpc.internal.GrpcUtil;

/**
 * Channel provider whose priority is raised when the Android framework is present.
 */
public final class AndroidChannelProvider extends ManagedChannelProvider {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public int priority() {
    // Looks up android.app.Application without initialising it; any exception from the lookup, not
    // only absence, counts as non-Android.
    ClassLoader loader = AndroidChannelProvider.class.getClassLoader();
    boolean android = true;
    try {
      Class.forName("android.app.Application", false, loader);
    } catch (Exception e) {
      android = false;
    }
    return android ? 8 : 3;
  }

  @Override
  public ChannelBuilder builderForAddress(String target, int port) {
    return new AppChannelBuilder(GrpcUtil.authorityFromHostAndPort(target, port));
  }

  @Override
  public ChannelBuilder builderForTarget(String target) {
    return AppChannelBuilder.forTarget(target);
  }
}
