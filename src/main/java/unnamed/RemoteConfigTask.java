package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

/**
 * Applies the given settings to a FirebaseRemoteConfig instance when called.
 */
public final class RemoteConfigTask implements Callable {

    /** The FirebaseRemoteConfig instance to apply the settings to. */
    public final FirebaseRemoteConfig remoteConfig;

    /** The settings of the FirebaseRemoteConfig instance. */
    public final FirebaseRemoteConfigSettings settings;

    public RemoteConfigTask(
            FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings) {

        // Both references are kept as given, and settings is passed to remoteConfig each time call
        // runs.
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    /**
     * Returns null on every call, so a Future wrapping this task carries no value.
     */
    @Override
    public final Object call() {
        this.remoteConfig.d(settings);
        return null;
    }
}
