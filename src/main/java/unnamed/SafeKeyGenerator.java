/*
 * Turns a cache key into a hex SHA-256 string and memoizes the result in an LruCache created with
 * capacity 1000.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {
    public final LruCache<Key, String> cache = new LruCache<>(1000);

    public String getSafeKey(Key key) {
        String str;
        // The lock is held only for the lookup and the insert, not while hashing. Two threads
        // missing the same key may both hash it, and the second put stores an identical string.
        synchronized (this.cache) {
            str = this.cache.map.get(key);
        }
        if (str == null) {
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                key.updateDigest(instance);
                str = BitmapUtil.toHexString(instance.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            synchronized (this.cache) {
                this.cache.put(key, str);
            }
        }
        return str;
    }
}
