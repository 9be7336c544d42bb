/*
 * Declares a byte sink that is also a WritableByteChannel and an nm1. It offers writes of
 * ByteStrings, byte arrays, UTF-8 text, bytes, shorts, ints and decimal or hex longs, plus emit,
 * emitCompleteSegments and flush. Most writes return the sink itself so calls can be chained, and
 * buffer2 exposes the underlying Buffer5.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface ByteSink2 extends nm1, WritableByteChannel {
    public Buffer5 buffer2();

    public ByteSink2 write(ByteString byteString)throws IOException;

    public ByteSink2 write(byte[] source)throws IOException;
    ByteSink2 writeShort(int s) throws IOException;
    ByteSink2 writeInt(int i) throws IOException;
    public ByteSink2 write(byte[] source,int offset, int byteCount) throws IOException;


    public long writeAllFrom(om1 source) throws IOException;


    public ByteSink2 writeUtf8(String string) throws IOException;

    public ByteSink2 emitCompleteSegments() throws IOException;


    public ByteSink2 emit() throws IOException;


    @Override
    public void flush() throws IOException;


    public ByteSink2 writeDecimalLong(long v) throws IOException;

    public ByteSink2 writeHexadecimalLong(long v) throws IOException;

    public ByteSink2 writeByte(int b) throws IOException;
}
