/*
 * Reads IOV_MAX and SSIZE_MAX once through JNI when the class loads, so their values stay fixed
 * for the life of the process.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.channel.unix.LimitsStaticallyReferencedJniMethods;

/**
 * Provides static info about system-dependent constants.
 */
public final class NativeLimits {

    public static final int IOV_MAX;
    public static final long SSIZE_MAX;

    static {
        IOV_MAX = LimitsStaticallyReferencedJniMethods.iovMax();
        LimitsStaticallyReferencedJniMethods.uioMaxIov();
        SSIZE_MAX = LimitsStaticallyReferencedJniMethods.ssizeMax();
        LimitsStaticallyReferencedJniMethods.sizeOfjlong();
    }

}
