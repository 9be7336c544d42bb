/*
 * Turns a Request2 into a Response in one call, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface Connector {
    Response connect(Request2 request) throws IOException;

    interface Request2 {

    }
}
