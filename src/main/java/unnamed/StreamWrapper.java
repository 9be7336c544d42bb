/*
 * Named transformation that wraps an input stream and may fail with IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamWrapper {
    String getName();

    InputStream wrap(InputStream in) throws IOException;
}
