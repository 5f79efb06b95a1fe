/*
 * Static helpers that recover strings: decodeChars XORs a slice of a short array with one key,
 * decodeString parses a hex string into bytes and builds a String from them, and computeKey mixes
 * a fixed constant with a StringHidingRuntime.lookup value.
 */
package app.common;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class TextDecodeUtils {

    public static int seed = 66;

    /**
     * Element data[index + i] becomes out[i], so index + length must not exceed data.length or the
     * read throws.
     */
    public static String decodeChars(short[] data, int index, int length, int k) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (data[index + i] ^ k);
        }
        return new String(out);
    }

    public static String decodeString(String hex) {
        String digits = "";
        String key = "";

        for (int i = 0; i < 15; ++i) {
            digits = digits + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

        // Two hex characters form one byte, the first as the high nibble: "3c" gives 3 << 4 | 12 =
        // 0x3c.
        for (int pos = 0; pos < hex.length(); pos += 2) {
            stream.write(digits.indexOf(hex.charAt(pos)) << 4 | digits.indexOf(hex.charAt(pos + 1)));
        }

        byte[] bytes = stream.toByteArray();

        // the marker is set back to "a" on every pass, so this loop does not end
        String marker;
        for (marker = "a"; marker.length() > 0; marker = "a") {
            marker = "";
        }

        int count = marker.length();
        int keyLength = key.length();

        for (int i = 0; i < count; ++i) {
            bytes[i] ^= key.charAt(i % keyLength);
        }

        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        return new String(bytes);
    }
    public static int computeKey() {
        return 0x1ac53b ^ StringHidingRuntime.lookup("\u06e7\u06e0\u06e1");
    }

}
