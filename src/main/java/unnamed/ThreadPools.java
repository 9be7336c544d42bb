package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class for providing Executors
 */
public class ThreadPools {
    /** The default cached thread pool executor. */
    public static final ExecutorService sCachedExecutor = Executors.newCachedThreadPool();

    /**
     * The executor in use; defaults to the shared cached thread pool.
     */
    public ExecutorService executor = sCachedExecutor;
}
