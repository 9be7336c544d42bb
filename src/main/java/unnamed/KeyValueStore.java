package unnamed;

import com.amazonaws.internal.keyvaluestore.KeyNotFoundException;
import com.amazonaws.internal.keyvaluestore.KeyNotGeneratedException;

import java.security.Key;

/**
 * Keys are addressed by alias. loadKey fails when none exists, while getKey may generate one.
 */
public interface KeyValueStore {

    /**
     * Loads the key stored under the given alias.
     *
     * @throws KeyNotFoundException if no key exists for the alias.
     */
    public Key loadKey(String alias) throws KeyNotFoundException;

    /**
     * Returns the key for the given alias, generating it when needed.
     *
     * @throws KeyNotGeneratedException if the key could not be generated.
     */
    public Key getKey(String alias) throws KeyNotGeneratedException;

    /**
     * Deletes the key stored under the given alias.
     */
    public void deleteKey(String alias);
}
