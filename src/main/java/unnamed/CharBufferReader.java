package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jsoup.UncheckedIOException;
import org.jsoup.helper.Validate;

public final class CharBufferReader {
    public final String[] stringCache;
    public final char[] buffer;
    public int bufferOffset;
    public int bufferLimit;
    public int bufferPos;
    public int bufferLength;
    public final Reader reader;
    public CharBufferReader(String input) {
        Reader reader = new StringReader(input);
        int inputLength = input.length();
        stringCache = new String[512];
        Validate.notNull(reader);
        if (!reader.markSupported()) {
            throw new IllegalArgumentException("Must be true");
        }
        this.reader = reader;
        buffer = new char[inputLength > 32768 ? 32768 : inputLength];
        fill();
        int nullCount = 0;
        for (int i = bufferPos; i < bufferLength; i++) {
            char ch = buffer[i];
            if (ch == '\u0000') {
                nullCount++;
            }
        }
        if (nullCount >= 10) {
            throw new UncheckedIOException("Input is binary and unsupported");
        }
    }

    public static String cacheString(final char[] charBuf, final String[] stringCache, final int start, final int count) {
        // limit (no cache):
        if (count > 12) {
            return new String(charBuf, start, count);
        }
        if (count < 1) {
            return "";
        }
        // calculate hash:
        int hash = 0;
        int offset = start;
        for (int i = 0; i < count; i++) {
            hash = 31 * hash + charBuf[offset++];
        }

        // get from cache
        final int index = hash & stringCache.length - 1;
        String cached = stringCache[index];

        if (cached == null) { // miss, add
            cached = new String(charBuf, start, count);
            stringCache[index] = cached;
        } else { // hashcode hit, check equality
            boolean equal = count == cached.length();
            if (equal) {
                int i = start;
                int j = 0;
                int remaining = count;
                while (remaining-- != 0) {
                    if (charBuf[i++] != cached.charAt(j++)) {
                        equal = false;
                        break;
                    }
                }
            }
            if (equal) { // hit
                return cached;
            } else { // hashcode conflict
                cached = new String(charBuf, start, count);
                stringCache[index] = cached; // update the cache
            }
        }
        return cached;
    }

    public void advance() {
        bufferPos++;
    }

    public final void fill() {
        if (bufferPos < bufferLimit) return;
        try {
            reader.skip(bufferPos);
            reader.mark(32768);
            int read = reader.read(buffer);
            reader.reset();
            if (read == -1) return;
            bufferLength = read;
            bufferOffset += bufferPos;
            bufferPos = 0;
            bufferLimit = read > 24576 ? 24576 : read;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String consumeTo(char c) {
        fill();
        int offset = -1;
        char[] val = this.buffer;
        for (int i = bufferPos; i < bufferLength; i++) {
            if (c == val[i]) {
                offset = i - bufferPos;
                break;
            }

        }
        //if char is in the buffered data
        if (offset != -1) {
            String data = cacheString(buffer, stringCache, bufferPos, offset);
            bufferPos += offset;
            return data;
        } else {
            // if char isn't in the buffered data, consume the rest of the buffer
            fill();
            String data = cacheString(buffer, stringCache, bufferPos, bufferLength - bufferPos);
            bufferPos = bufferLength;
            return data;
        }
    }

    @Override
    public String toString() {
        return new String(buffer, bufferPos, bufferLength - bufferPos);
    }
}
