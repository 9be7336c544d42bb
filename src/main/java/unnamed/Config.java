/*
 * Holds a name and options, and each new instance starts from class-wide defaults fixed once at
 * class load. The name comes from DefaultName, initialised on demand, and the options come from
 * DefaultOptions.INSTANCE.
 */
package unnamed;

public class Config {
    public static final String DEFAULT_NAME;
    public static final Options DEFAULT_OPTIONS;
    public String name;
    public Options options;

    static {
        // Repeating the null check while holding the DefaultName class lock keeps a second thread
        // from calling init after another thread has already set the value.
        if(DefaultName.value == null) {
            Object lock = DefaultName.class;
            synchronized(lock) {
                if(DefaultName.value == null) {
                    DefaultName.init();
                }
            }
        }
        DEFAULT_NAME = DefaultName.value;
        DEFAULT_OPTIONS = DefaultOptions.INSTANCE;
    }

    public Config() {
        this.name = Config.DEFAULT_NAME;
        this.options = Config.DEFAULT_OPTIONS;
    }
}
