package unnamed;

/** App-wide settings read by several screens. */
public class Constants {
    /** Which web-service mode the app uses (0: the default services). */
    public static int apiMode;
    /** Web-service modes and default value that the news screens read (unused there). */
    public static int mode, value;
    public static final int DEFAULT_VALUE = 0;
}
