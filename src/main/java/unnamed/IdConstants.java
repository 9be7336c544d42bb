/*
 * Holds three mutable static int ids. Loading the class calls StringDecoder.decode once, and run
 * does nothing.
 */
package unnamed;

public class IdConstants implements Runnable {

    static {
        StringDecoder.decode(-567209587735333L);
    }

    public static int idFirst = 808;
    public static int idSecond = 809;
    public static int idThird = 881;

    @Override
    public void run() {
    }
}
