/*
 * Looks up the getter and setter for application protocols on SSLParameters by reflection, once,
 * at class load. Callers must check the fields for null before invoking them, since runtimes
 * without these methods leave both unset.
 */
package unnamed;

import java.lang.reflect.Method;

import javax.net.ssl.SSLParameters;

public final class AlpnReflection {
    public static final Method getApplicationProtocolsMethod;
    public static final Method setApplicationProtocolsMethod;

    static {
        Method getter = null;
        Method setter = null;
        try {
            getter = SSLParameters.class.getMethod("getApplicationProtocols");
            setter = SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
        } catch (NoSuchMethodException ignored) {
            // Both stay unavailable when either lookup fails
            getter = null;
            setter = null;
        }
        // Locals are used because each static final field may be assigned only once in this
        // initializer.
        getApplicationProtocolsMethod = getter;
        setApplicationProtocolsMethod = setter;
    }
}
