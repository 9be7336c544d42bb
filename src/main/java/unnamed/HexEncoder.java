package unnamed;

import java.util.Arrays;

/**
 * Writes bytes and longs as lowercase hex digits into char arrays.
 */
public final class HexEncoder {

    /** Entries 0-255 hold the high digit of a byte, entries 256-511 the low digit. */
    public static final char[] HEX_DIGITS;

    static {
        HEX_DIGITS = new char[512];

        for (int i = 0; i < 256; ++i) {
            // For example, byte 0xa7 (167): entry 167 holds 'a' and entry 167 | 256 = 423 holds
            // '7'.
            HEX_DIGITS[i] = "0123456789abcdef".charAt(i >>> 4);
            HEX_DIGITS[i | 256] = "0123456789abcdef".charAt(i & 15);
        }

        byte[] DECODE_MASKS = new byte[128];
        Arrays.fill(DECODE_MASKS, (byte) -1);
        for (int i = 0; i < 16; i++) {
            DECODE_MASKS["0123456789abcdef".charAt(i)] = (byte) i;
        }
    }

    public static void writeHexByte(byte b, char[] output, int offset) {
        // Masking removes sign extension, so byte -1 maps to index 255 and writes "ff".
        int unsigned = b & 0xff;
        output[offset] = HEX_DIGITS[unsigned];
        output[offset + 1] = HEX_DIGITS[unsigned | 0x100];
    }

    /**
     * Writes 16 characters, most significant byte first. The output needs room from offset to
     * offset + 15.
     */
    public static void writeHexLong(long value, char[] output, int offset) {
        writeHexByte((byte) ((value >> 56) & 0xffL), output, offset);
        writeHexByte((byte) ((value >> 48) & 0xffL), output, offset + 2);
        writeHexByte((byte) ((value >> 40) & 0xffL), output, offset + 4);
        writeHexByte((byte) ((value >> 32) & 0xffL), output, offset + 6);
        writeHexByte((byte) ((value >> 24) & 0xffL), output, offset + 8);
        writeHexByte((byte) ((value >> 16) & 0xffL), output, offset + 10);
        writeHexByte((byte) ((value >> 8) & 0xffL), output, offset + 12);
        writeHexByte((byte) (value & 0xffL), output, offset + 14);
    }

}
