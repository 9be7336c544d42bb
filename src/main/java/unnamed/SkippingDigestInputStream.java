/*
 * Digest stream whose skip reads the skipped bytes through read, in chunks of up to 2048, so those
 * bytes still update the digest.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class SkippingDigestInputStream extends DigestInputStream {
  public SkippingDigestInputStream(InputStream in, MessageDigest md) {
    super(in, md);
  }

  @Override
  public final long skip(long n) throws IOException {
    if (n <= 0) {
      return n;
    }
    int chunk = (int) Math.min(2048, n);
    byte[] tmp = new byte[chunk];
    long remain = n;
    while (remain > 0) {
      int rc = read(tmp, 0, (int) Math.min(remain, chunk));
      // At end of stream, returns -1 if nothing was read and otherwise the count read; for
      // example, skip(5000) with 3000 bytes left returns 3000.
      if (rc == -1) {
        // Skipped to the end of the stream
        return remain == n ? -1 : n - remain;
      }
      remain -= rc;
    }
    return n;
  }
}
