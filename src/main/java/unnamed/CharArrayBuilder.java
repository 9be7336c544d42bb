/*
 * Growable char buffer that serves as both a CharSequence and an Appendable. Appends double the
 * array when it is full, and reads index the array directly. The buffer and count fields are
 * public: count is the number of valid chars, and anything past it is spare capacity. Each
 * Appendable overload forwards to appendChar or appendRange, which return the builder itself.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class CharArrayBuilder implements CharSequence, Appendable {
    public char[] buffer;
    public int count;

    public CharArrayBuilder(int capacity) {
        if (capacity < 1) {
            throw new IllegalArgumentException("length: " + capacity + " (length: >= 1)");
        } else {
            this.buffer = new char[capacity];
        }
    }

    /**
     * The given array is adopted by reference, so later writes through either side are seen by
     * both; count starts at its full length, leaving no spare room.
     */
    public CharArrayBuilder(char[] chars) {
        if (chars.length < 1) {
            throw new IllegalArgumentException("length: " + chars.length + " (length: >= 1)");
        } else {
            this.buffer = chars;
            this.count = chars.length;
        }
    }

    public CharArrayBuilder appendChar(char c) {
        // Capacity is at least 1, so doubling never yields zero and a full buffer always gains
        // room.
        if(this.count == this.buffer.length) {
            char[] old = this.buffer;
            this.buffer = new char[old.length << 1];
            System.arraycopy(old, 0, this.buffer, 0, old.length);
        }

        this.buffer[this.count++] = c;
        return this;
    }

    public Appendable append(char c) throws IOException {
        return this.appendChar(c);
    }

    public CharArrayBuilder appendRange(CharSequence sequence, int start, int end) {
        if(sequence.length() < end) {
            throw new IndexOutOfBoundsException();
        } else {
            int length = end - start;
            // Grows only when free space is short; e.g. capacity 8 with count 6 and 4 new chars
            // needs 10, so 8 doubles once to 16.
            if(length > this.buffer.length - this.count) {
                int required = this.count + length;

                // Double the capacity until the new characters fit
                int newCapacity = this.buffer.length;
                do {
                    newCapacity <<= 1;
                    // A shift past the int range turns negative, which stops growth with an
                    // exception instead of looping forever.
                    if(newCapacity < 0) {
                        throw new IllegalStateException();
                    }
                } while(required > newCapacity);

                char[] grown = new char[newCapacity];
                System.arraycopy(this.buffer, 0, grown, 0, this.count);
                this.buffer = grown;
            }

            if(sequence instanceof CharArrayBuilder) {
                CharArrayBuilder other = (CharArrayBuilder)sequence;
                System.arraycopy(other.buffer, start, this.buffer, this.count, length);
                this.count += length;
            } else {
                for(int index = start; index < end; ++index) {
                    this.buffer[this.count++] = sequence.charAt(index);
                }
            }

            return this;
        }
    }

    public String substring(int start, int end) {
        return new String(this.buffer, start, end - start);
    }

    public char charAt(int index) {
        // Only the upper bound is checked here; a negative index fails on the array access itself.
        if(index >= this.count) {
            throw new IndexOutOfBoundsException();
        } else {
            return this.buffer[index];
        }
    }

    public int length() {
        return this.count;
    }

    public CharSequence subSequence(int start, int end) {
        // An empty range gets a fresh builder of capacity at most 16, because the array-adopting
        // constructor rejects zero-length arrays.
        return start == end?new CharArrayBuilder(Math.min(16, this.buffer.length)):new CharArrayBuilder(Arrays.copyOfRange(this.buffer, start, end));
    }

    public String toString() {
        return new String(this.buffer, 0, this.count);
    }

    public Appendable append(CharSequence sequence, int start, int end) throws IOException {
        return this.appendRange(sequence, start, end);
    }

    public Appendable append(CharSequence sequence) throws IOException {
        return this.appendRange(sequence, 0, sequence.length());
    }
}
