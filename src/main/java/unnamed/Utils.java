package unnamed;

import java.util.HashMap;

/** Small helpers of the root checks. */
public class Utils {
    /** A map of the given key, value pairs. */
    public static HashMap mapOf(Object... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
