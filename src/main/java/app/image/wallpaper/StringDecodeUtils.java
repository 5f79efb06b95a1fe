/*
 * Recovers strings through three independent static methods: decodeChars XORs a run of shorts with
 * one key, decodeString reads hex text two characters per byte and wraps the bytes in a String,
 * and computeKey XORs a fixed constant with a StringHidingRuntime.lookup value.
 */
package app.image.wallpaper;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecodeUtils {

    public static int seed=88;

    /**
     * Works on data[index] through data[index + length - 1]; e.g. shorts 0x61 and 0x62 with k 0
     * give "ab".
     */
    public static String decodeChars(short[] data, int index, int length, int k) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (data[index + i] ^ k);
        }
        return new String(out);
    }

    public static int computeKey() {
        return 0x1abe35 ^ StringHidingRuntime.lookup("\u06e5\u06e3\u06e4");
    }

    public static String decodeString(String hex) {
        String digits = "";
        String key = "";

        for (int i = 0; i < 15; ++i) {
            digits = digits + Integer.toHexString(i);
            key = key + ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);

        // pos steps by two, so the output holds hex.length() / 2 bytes, matching the stream's
        // initial capacity.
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


}
