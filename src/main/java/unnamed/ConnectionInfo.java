/*
 * Holds a key, value, version, host and op for one connection; create fills a new instance from
 * its arguments, and if an exception is caught it prints it and returns null.
 */
package unnamed;

public class ConnectionInfo {
    public String key;
    public String value;
    public int version;
    public String host;
    public String op;

    // Create a connection information
    public static ConnectionInfo create(String key, String value, String host, int version, String op) {
        ConnectionInfo info = new ConnectionInfo();
        try {
            info.key = key;
            info.value = value;
            info.version = version;
            info.host = host;
            info.op = op;

            return info;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
