/*
 * Encodes bytes into standard Base64 text with '=' padding, and decodes such text back into bytes.
 * The first static block fills a 64-character alphabet. The second builds a reverse lookup table
 * from that alphabet, so it must run after the first, as its place in the class ensures. encode
 * reads three bytes into four 6-bit indices, and decode does the reverse through the lookup table.
 */
package com;

public final class Base64 {
    /**
     * Indices 0..63 hold 'A'–'Z', 'a'–'z', '0'–'9', '+' and '/' in that order, filled by the block
     * below.
     */
    private static char[] ALPHABET = new char[64];

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            ALPHABET[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            ALPHABET[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            ALPHABET[i++] = c;
        }
        ALPHABET[i++] = '+';
        ALPHABET[i] = '/';
    }

    /**
     * Maps an ASCII code to its 6-bit value, with -1 for any character outside the alphabet;
     * because it has only 128 slots, decode must reject characters above 127 before indexing.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    static {
        for (int i = 0; i < Base64.DECODE_TABLE.length; i++) {
            Base64.DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            Base64.DECODE_TABLE[Base64.ALPHABET[i]] = (byte) i;
        }
    }

    public static char[] encode(byte[] data) {
        final int byteLength = data.length;
        // number of output characters without the '=' padding
        final int dataCharsLength = ((byteLength << 2) + 2) / 3;
        // Rounds up to whole 4-character groups: 4 bytes give dataCharsLength (16+2)/3 = 6 and an
        // array of (4+2)/3*4 = 8, so the last two characters become '='.
        char[] chars = new char[(byteLength + 2) / 3 * 4];
        int i = 0;
        int j = 0;
        while (i < byteLength) {
            int b0 = data[i++] & 0xff;
            // Bytes missing from the final group read as 0, so the shifts below still produce
            // valid indices.
            int b1 = i < byteLength ? data[i++] & 0xff : 0;
            int b2 = i < byteLength ? data[i++] & 0xff : 0;
            int c0 = b0 >>> 2;
            int c1 = (b0 & 3) << 4 | b1 >>> 4;
            int c2 = (b1 & 0xf) << 2 | b2 >>> 6;
            int c3 = b2 & 0x3f;
            chars[j++] = Base64.ALPHABET[c0];
            chars[j++] = Base64.ALPHABET[c1];
            // Once j reaches the data-character count, '=' is written: one trailing byte pads two
            // characters and two trailing bytes pad one.
            chars[j] = j < dataCharsLength ? Base64.ALPHABET[c2] : '=';
            j++;
            chars[j] = j < dataCharsLength ? Base64.ALPHABET[c3] : '=';
            j++;
        }
        return chars;
    }

    public static byte[] decode(String base64) {
        char[] chars = base64.toCharArray();
        int length = chars.length;
        if (length % 4 != 0)
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");

        // Strips trailing '=' so length counts only data characters: "QQ==" leaves 2, and 2*3/4
        // gives 1 output byte.
        while (length > 0 && chars[length - 1] == '=')
            length--;

        int bytesLength = (length * 3) / 4;
        byte[] bytes = new byte[bytesLength];
        int i = 0, j = 0;

        while (i < length) {
            final char c0 = chars[i++];
            final char c1 = chars[i++];
            // Characters past the end of a padded group count as 'A' (value 0); the bytesLength
            // checks below keep their zero bits from being stored.
            final char c2 = (i < length) ? chars[i++] : 'A';
            final char c3 = (i < length) ? chars[i++] : 'A';

            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");

            final byte d0 = Base64.DECODE_TABLE[c0];
            final byte d1 = Base64.DECODE_TABLE[c1];
            final byte d2 = Base64.DECODE_TABLE[c2];
            final byte d3 = Base64.DECODE_TABLE[c3];

            if (d0 < 0 || d1 < 0 || d2 < 0 || d3 < 0)
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");

            int b0 = (d0 << 2) | (d1 >>> 4);
            int b1 = ((d1 & 0xf) << 4) | (d2 >>> 2);
            int b2 = ((d2 & 3) << 6) | d3;

            bytes[j++] = (byte) b0;
            // These checks stop writing once bytesLength is reached, so a padded last group adds
            // no extra zero bytes.
            if (j < bytesLength) {
                bytes[j++] = (byte) b1;
            }
            if (j < bytesLength) {
                bytes[j++] = (byte) b2;
            }
        }

        return bytes;
    }

    /**
     * Private so the class is never instantiated; all use goes through the static methods.
     */
    private Base64() {
    }
}
