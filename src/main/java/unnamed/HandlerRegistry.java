/*
 * Maps registry keys to transcoders in a HashMap, with one shared default key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    public static final RegistryKey DEFAULT_KEY = new RegistryKey();
    public final Map<RegistryKey, ResourceTranscoder<?, ?>> handlers = new HashMap<>();
}
