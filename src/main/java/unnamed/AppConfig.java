package unnamed;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The thread rule that App.deviceInfo, the event bus, is made with: events may come from any thread. */
public final class AppConfig implements ThreadEnforcer {
    public static final AppConfig instance = new AppConfig();
    public static final AppConfig TRACKER_KEY = instance;
    public static final AppConfig DEFAULT = instance;

    private AppConfig() {
    }

    @Override
    public void enforce(Bus bus) {
    }
}
