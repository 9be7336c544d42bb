/*
 * Holds a shared UTF-8 Charset that is looked up once, when the class loads.
 */
package unnamed;

import java.nio.charset.Charset;

public class Charsets {
    public static final Charset UTF8;

    static {
        UTF8 = Charset.forName("UTF-8");
    }
}
