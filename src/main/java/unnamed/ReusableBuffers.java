package unnamed;

import java.lang.ref.SoftReference;

/**
 * Tracking stays null unless the system property is exactly "true".
 */
public class ReusableBuffers
{
    // Only set when buffer tracking is switched on through the system property
    public final static BufferTracker TRACKER = "true".equals(System.getProperty("com.fasterxml.jackson.core.util.BufferRecyclers"
        + ".trackReusableBuffers"))
        ? ((BufferTracker.Holder) null).instance : null;

    // Per-thread buffers, softly referenced so they can be reclaimed
    public final static ThreadLocal<SoftReference<BufferSet>> BUFFER_POOL = new ThreadLocal<>();
}
