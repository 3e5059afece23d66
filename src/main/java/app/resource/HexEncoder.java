/*
 * Turns each byte into two hex digits, high half first.
 */
package app.resource;

/**
 * Bytes as lower-case hexadecimal, two digits a byte.
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoder() {
    }

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops sign bits: byte 0xAB shifts to -6, and masking gives 10, digit a, so
            // the byte becomes "ab".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }
}
