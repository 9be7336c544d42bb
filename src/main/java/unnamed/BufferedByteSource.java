/*
 * Declares a buffered reader that is both an okio Source and a ReadableByteChannel, so one object
 * can be read through okio calls or NIO channel calls. Its methods cover checking how many bytes
 * are available, reading fixed-width numbers in both byte orders and decimal or hexadecimal text
 * numbers, and reading byte strings, byte arrays, text lines and charset text. Others match and
 * search bytes and move bytes into a sink or an InputStream view. Implementations supply all of
 * the behaviour.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * A {@link Source} that is also a {@link ReadableByteChannel}; {@link #buffer()} exposes its buffer.
 */
public interface BufferedByteSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    boolean request(long byteCount) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShortLe() throws IOException;

    int readIntLe() throws IOException;

    long readDecimalLong() throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    void skip(long byteCount) throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArrayOf(long byteCount) throws IOException;

    void readFully(byte[] sink) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    long indexOf(byte b) throws IOException;

    long readAllTo(Sink sink) throws IOException;

    void readInto(Buffer sink, long byteCount) throws IOException;

    String readUtf8LineStrict() throws IOException;

    String readUtf8LineStrict(long limit) throws IOException;

    String readString(Charset charset) throws IOException;

    InputStream inputStream();
}
