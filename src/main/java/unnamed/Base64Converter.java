/*
 * Encodes byte arrays into standard Base64 text with '=' padding, and maps single Base64
 * characters back to their 6-bit values. encode walks the input three bytes at a time through
 * encodeBlock, which writes four characters from encodeTable. encode then writes any one- or
 * two-byte tail itself. decode reads the lookup table that Base64DecodeTable's static block fills
 * once, when that class is first used.
 */
package unnamed;

import com.amazonaws.util.CodecUtils;

public class Base64Converter {
	public static class Base64DecodeTable {
		/**
		 * Indexed by character code from 0 to 122, the highest code used ('z'). Letters, digits,
		 * '+' and '/' hold their 6-bit value, and every other slot holds -1.
		 */
		public static final byte[] decodeTable = new byte[123];
		static {
			for(int i = 0; i <= 122; i++) {
				if(i >= 65 && i <= 90) { // A-Z
					decodeTable[i] = (byte) (i - 65);
				} else if(i >= 48 && i <= 57) { // 0-9
					// Digits follow the 52 letters, so '0' (48) maps to 48 + 4 = 52. Likewise 'a'
					// (97) gives 97 - 71 = 26, '+' gives 62 and '/' gives 63.
					decodeTable[i] = (byte) (i + 4);
				} else if(i == 43) { // +
					decodeTable[i] = (byte) (i + 19);
				} else if(i == 47) { // /
					decodeTable[i] = (byte) (i + 16);
				} else if(i >= 97 && i <= 122) { // a-z
					decodeTable[i] = (byte) (i - 71);
				} else {
					decodeTable[i] = (byte) -1;
				}
			}
		}
	}

	public final byte[] encodeTable = CodecUtils.a("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");

	public byte[] encode(final byte[] decoded) {
		final byte[] encoded;
		// The output is four characters for each started group of three input bytes. For example,
		// 5 bytes give rem 2, one full triple and 8 output bytes, and empty input gives an empty
		// array.
		final int rem = decoded.length % 3;
		final int numTriples = decoded.length / 3;
		int encodedPos = 0;
		int decodedPos = 0;
		if(rem == 0) {
			encoded = new byte[4 * numTriples];
			while(decodedPos < decoded.length) {
				encodeBlock(decoded, decodedPos, encoded, encodedPos);
				decodedPos += 3;
				encodedPos += 4;
			}
		} else {
			encoded = new byte[4 * (numTriples + 1)];
			while(decodedPos < decoded.length - rem) {
				encodeBlock(decoded, decodedPos, encoded, encodedPos);
				decodedPos += 3;
				encodedPos += 4;
			}
			if(rem == 1) {
				encoded[encodedPos++] = encodeTable[(decoded[decodedPos] >>> 2) & 0x3F];
				encoded[encodedPos++] = encodeTable[((decoded[decodedPos] & 0x3) << 4)];
				encoded[encodedPos++] = (byte) '=';
				encoded[encodedPos++] = (byte) '=';
			} else if(rem == 2) {
				// For "Ma" (77, 97): 77 >>> 2 = 19 is 'T', and (77 & 3) << 4 | 97 >>> 4 = 16 | 6 =
				// 22 is 'W'. Then (97 & 0xF) << 2 = 4 is 'E', giving "TWE=".
				encoded[encodedPos++] = encodeTable[(decoded[decodedPos] >>> 2) & 0x3F];
				encoded[encodedPos++] = encodeTable[((decoded[decodedPos] & 0x3) << 4) | ((decoded[decodedPos + 1] >>> 4) & 0xF)];
				encoded[encodedPos++] = encodeTable[((decoded[decodedPos + 1] & 0xF) << 2)];
				encoded[encodedPos++] = (byte) '=';
			}
		}
		return encoded;
	}

	public void encodeBlock(byte[] decoded, int decodedPos, byte[] encoded, int encodedPos) {
		// The masks after each >>> drop the sign-extended bits that a negative byte carries once
		// it is promoted to int, so every index stays within 0 to 63.
		encoded[encodedPos++] = encodeTable[(decoded[decodedPos] >>> 2) & 0x3F];
		encoded[encodedPos++] = encodeTable[((decoded[decodedPos] & 0x3) << 4) | ((decoded[decodedPos + 1] >>> 4) & 0xF)];
		encoded[encodedPos++] = encodeTable[((decoded[decodedPos + 1] & 0xF) << 2) | ((decoded[decodedPos + 2] >>> 6) & 0x3)];
		encoded[encodedPos++] = encodeTable[(decoded[decodedPos + 2] & 0x3F)];
	}

	public int decode(final byte b) throws IllegalArgumentException {
		final int decoded = Base64DecodeTable.decodeTable[b];
		// Any slot that is not a Base64 character holds -1, so this check also rejects the '='
		// padding character.
		if(decoded <= -1) {
			throw new IllegalArgumentException(ContentHelper.startBuilder("Invalid base 64 character: '").append((char) b).append("'").toString());
		}
		return decoded;
	}
}
