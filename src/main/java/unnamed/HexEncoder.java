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

    public static void writeHexByte(byte b, char[] output, int j) {
        // Masking removes sign extension, so byte -1 maps to index 255 and writes "ff".
        int i = b & 0xff;
        output[j] = HEX_DIGITS[i];
        output[j + 1] = HEX_DIGITS[i | 0x100];
    }

    /**
     * Writes 16 characters, most significant byte first. The output needs room from j to j + 15.
     */
    public static void writeHexLong(long l, char[] output, int j) {
        writeHexByte((byte) ((l >> 56) & 0xffL), output, j);
        writeHexByte((byte) ((l >> 48) & 0xffL), output, j + 2);
        writeHexByte((byte) ((l >> 40) & 0xffL), output, j + 4);
        writeHexByte((byte) ((l >> 32) & 0xffL), output, j + 6);
        writeHexByte((byte) ((l >> 24) & 0xffL), output, j + 8);
        writeHexByte((byte) ((l >> 16) & 0xffL), output, j + 10);
        writeHexByte((byte) ((l >> 8) & 0xffL), output, j + 12);
        writeHexByte((byte) (l & 0xffL), output, j + 14);
    }

}
