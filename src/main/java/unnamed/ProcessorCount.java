/*
 * Gives a process-wide processor count that is fixed on first use. getAvailableProcessors reads
 * the system property, falling back to the runtime's count, stores it in the shared setting, and
 * returns the stored value on later calls. Setting it explicitly works only while no value is
 * stored.
 */
package unnamed;

import io.grpc.netty.shaded.io.netty.util.internal.ObjectUtil;
import io.grpc.netty.shaded.io.netty.util.internal.SystemPropertyUtil;

import java.util.Locale;

public final class ProcessorCount {
    public static final ProcessorCountSetting setting = new ProcessorCountSetting();

    public static class ProcessorCountSetting {
        public int availableProcessors;

        public synchronized void setAvailableProcessors(final int availableProcessors) {
            ObjectUtil.checkPositive(availableProcessors, "availableProcessors");
            // Zero means unset. Any second call throws IllegalStateException, even one repeating
            // the same value, such as 4 then 4.
            if (this.availableProcessors != 0) {
                final String message = String.format(Locale.ROOT, "availableProcessors is already set to [%d], rejecting [%d]",
                        this.availableProcessors,
                        availableProcessors);
                throw new IllegalStateException(message);
            }
            this.availableProcessors = availableProcessors;
        }
    }

    public static int getAvailableProcessors() {
        // Locks the same monitor as the synchronized setter, so the check and the store cannot
        // interleave with an explicit set.
        synchronized (setting) {
            if (setting.availableProcessors == 0) {
                final int processors = SystemPropertyUtil.getInt(
                        "io.grpc.netty.shaded.io.netty.availableProcessors",
                        Runtime.getRuntime().availableProcessors());

                setting.setAvailableProcessors(processors);
            }
            return setting.availableProcessors;
        }
    }
}
