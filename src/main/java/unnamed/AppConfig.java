package unnamed;

import com.squareup.otto.ThreadEnforcer;

/** The thread rule that App.deviceInfo, the event bus, is made with. */
public final class AppConfig {
    public static final ThreadEnforcer instance = ThreadEnforcer.ANY;
    public static final ThreadEnforcer TRACKER_KEY = instance;
    public static final ThreadEnforcer DEFAULT = instance;

    private AppConfig() {
    }
}
