/*
 * Interface for a closeable byte source offering single-byte and bulk reads, a remaining count and
 * length-limited slices.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    @Override
    public void close();

    public int readUnsignedByte();

    public void readFully(byte[] dest, int offset, int length);

    public int remaining();

    public ByteSource slice(int length);
}
