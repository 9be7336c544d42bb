/*
 * Key2 whose update writes nothing into the digest, so it adds no bytes to any key built from it.
 * INSTANCE is the shared singleton.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class NoOpKey implements Key2 {
  public static final NoOpKey INSTANCE = new NoOpKey();

  @Override
  public void update(MessageDigest messageDigest)
      throws UnsupportedEncodingException {
    // Intentionally do nothing.
  }
}
