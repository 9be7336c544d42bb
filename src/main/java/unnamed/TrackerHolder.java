package unnamed;

import com.squareup.otto.Bus;
import org.json.JSONObject;

/** The app's event bus (App.deviceInfo): screens register on it, and events are posted to it. */
public class TrackerHolder extends Bus {

    public TrackerHolder(AppConfig enforcer) {
        super(enforcer);
    }

    public void attach(Object subscriber) {
        register(subscriber);
    }

    public void init(Object subscriber) {
        register(subscriber);
    }

    public void update(Object subscriber) {
        register(subscriber);
    }

    public void countFiles(JSONObject event) {
        post(event);
    }
}
