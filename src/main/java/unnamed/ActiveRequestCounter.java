/*
 * Holds one process-wide atomic counter in a public static field, read through getCount.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class ActiveRequestCounter {
    public static final AtomicInteger count = new AtomicInteger(0);

    public static int getCount() {
        return count.get();
    }
}
