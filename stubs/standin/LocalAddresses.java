package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Points hidden web addresses (by their string ids) at local stand-in servers for a run or a test:
 * adds id=http://127.0.0.1:PORT/ entries to the properties file named by the system property
 * eyedpro.strings (see unnamed.StringDecoder), written anew with the entries it already had.
 */
public final class LocalAddresses {
    private LocalAddresses() {
    }

    public static synchronized void point(String address, long... ids) {
        try {
            final String old = System.getProperty("eyedpro.strings");
            final Properties addresses = new Properties();
            if (old != null && new File(old).isFile()) {
                try (FileInputStream in = new FileInputStream(old)) {
                    addresses.load(in);
                }
            }
            // a new file each time, since StringDecoder reloads only when the name changes
            final File file = File.createTempFile("eyedpro-strings", ".properties");
            file.deleteOnExit();
            final String name = file.getPath();
            for (long id : ids) {
                addresses.setProperty(String.valueOf(id), address);
            }
            try (FileOutputStream out = new FileOutputStream(name)) {
                addresses.store(out, null);
            }
            System.setProperty("eyedpro.strings", name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
