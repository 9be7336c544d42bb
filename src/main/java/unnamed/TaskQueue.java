/*
 * Closeable queue of Task markers with a boolean-returning offer and a flush, both of which can
 * throw IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface TaskQueue extends Closeable {

    public static interface Task {
    }

    public boolean offer(Task task) throws IOException;

    public void flush() throws IOException;
}
