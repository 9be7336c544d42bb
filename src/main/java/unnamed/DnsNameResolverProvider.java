/*
 * Creates DNS name resolvers for targets whose URI scheme is dns and returns null for any other
 * scheme. The URI path, minus its required leading slash, becomes the name to resolve. Each
 * resolver gets the shared channel executor, a fresh unstarted stopwatch, whether Android classes
 * are loadable, and the subclass's isResolvingLocally answer.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import io.grpc.internal.GrpcUtil;

import java.net.URI;

/**
 * A DNS-based {@link NameResolverProvider} for creating {@link DnsNameResolver}s.
 */
public abstract class DnsNameResolverProvider extends NameResolverProvider {

    public abstract boolean isResolvingLocally();

    @Override
    public NameResolver newNameResolver(URI targetUri, NameResolver.ResolverArgs args) {
        if ("dns".equals(targetUri.getScheme())) {
            String targetPath = Preconditions.checkNotNull(targetUri.getPath(), "targetPath");
            Preconditions.checkArgument(targetPath.startsWith("/"), "the path component (%s) of the target (%s) must start with '/'", targetPath, targetUri);
            String name = targetPath.substring(1);
            targetUri.getAuthority();
            return new DnsNameResolver(name, args, GrpcUtil.SHARED_CHANNEL_EXECUTOR, Stopwatch.createUnstarted(), isAndroidEnv(getClass().getClassLoader()), isResolvingLocally());
        }
        return null;
    }

    @Override
    public String getDefaultScheme() {
        return "dns";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Detects Android by whether android.app.Application can be found through the given loader
     * without initializing it; any exception means not Android.
     */
    private static boolean isAndroidEnv(ClassLoader loader) {
        try {
            Class.forName("android.app.Application", false, loader);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
