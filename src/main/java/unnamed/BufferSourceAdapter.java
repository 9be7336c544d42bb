/*
 * Wraps a Buffer5 in the BufferedSourceBase reading interface.
 */
package unnamed;

public class BufferSourceAdapter extends BufferedSourceBase {
  public final Buffer5 buffer;

  public BufferSourceAdapter(final Buffer5 buffer5) {
    this.buffer = buffer5;
  }

  @Override
  public void readFully(final byte[] bytes, int offset, int byteCount) {
    while (byteCount > 0) {
      final int read = this.buffer.read(bytes, offset, byteCount);
      if (read == -1) {
        throw new IndexOutOfBoundsException(CommonUtils.concatStringIntString("EOF trying to read ", byteCount, " bytes"));
      }
      offset += read;
      byteCount -= read;
    }
  }

  @Override
  public ByteSource slice(final int byteCount) {
    // Hands byteCount bytes to a fresh Buffer5 through write and wraps that buffer as its own
    // source.
    final Buffer5 newBuffer = new Buffer5();
    newBuffer.write(this.buffer, byteCount);
    return new BufferSourceAdapter(newBuffer);
  }

  @Override
  public void close() {
    this.buffer.clear();
  }

  @Override
  public int remaining() {
    // The buffer size is cast to int.
    return (int) this.buffer.size;
  }

  @Override
  public int readUnsignedByte() {
    // The mask turns a negative byte such as -1 into 255.
    return this.buffer.readByte() & 0xff; // Sign extension is unwanted
  }
}
