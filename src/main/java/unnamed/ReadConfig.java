/*
 * Immutable read settings: whether reading is automatic and how many messages one read may take.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.internal.ObjectUtil;

public final class ReadConfig {
    public final int maxMessagesPerRead;
    public final boolean autoRead;

    public ReadConfig(boolean autoRead, int maxMessagesPerRead) {
        // Rejects a zero or negative count before any field is set, so a constructed ReadConfig
        // always holds a positive limit.
        ObjectUtil.checkPositive(maxMessagesPerRead, "defaultMaxMessagesPerRead");
        this.autoRead = autoRead;
        this.maxMessagesPerRead = maxMessagesPerRead;
    }

    /**
     * Shortcut that fixes the per-read limit at one.
     */
    public ReadConfig(boolean autoRead) {
        ObjectUtil.checkPositive(1, "defaultMaxMessagesPerRead");
        this.autoRead = autoRead;
        this.maxMessagesPerRead = 1;
    }
}
