/*
 * Holds a mutable string-to-string map, created empty for each instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StringMap {
    public Map<String, String> entries = new HashMap<>();
}
