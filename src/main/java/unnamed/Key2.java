package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Adds its data to a message digest.
 */
public interface Key2 {

  /**
   * Update the <code>digest</code> with this key.
   *
   * @param digest the message digest implementation
   */
  void update(MessageDigest digest)
      throws UnsupportedEncodingException;
}
