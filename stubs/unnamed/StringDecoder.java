package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the app's hidden-string decoder. It decodes nothing: each id comes back as its own
 * text (String.valueOf(id)), so equal ids give equal keys. The one exception is a run's setting:
 * the properties file named by the system property eyedpro.strings may map an id to an
 * http://127.0.0.1:PORT/ address of a local stand-in server, and to nothing else.
 */
public final class StringDecoder {
    private static Properties local;
    private static String localFile;

    private StringDecoder() {
    }

    public static String decode(long id) {
        final String address = localAddresses().getProperty(String.valueOf(id));
        return address != null && address.startsWith("http://127.0.0.1:") ? address : String.valueOf(id);
    }

    public static String get(long id) {
        return decode(id);
    }

    private static synchronized Properties localAddresses() {
        final String file = System.getProperty("eyedpro.strings");
        if (local == null || file == null || !file.equals(localFile)) {
            local = new Properties();
            localFile = file;
            if (file != null) {
                try (FileInputStream in = new FileInputStream(file)) {
                    local.load(in);
                } catch (IOException e) {
                    // no local addresses: every id stays its own text
                }
            }
        }
        return local;
    }
}
