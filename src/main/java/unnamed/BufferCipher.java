/*
 * Declares paired encrypt and decrypt operations that read an input buffer and write the result to
 * an output buffer under a byte-array key.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public interface BufferCipher {
    void encrypt(ByteBuffer input, ByteBuffer output, byte[] key) throws GeneralSecurityException;

    void decrypt(ByteBuffer input, ByteBuffer output, byte[] key) throws GeneralSecurityException;
}
