/*
 * Static helpers for turning encoded values into strings. xorChars XORs a slice of shorts with a
 * given key, and getMask combines a constant with a runtime lookup. decode converts hex text to
 * bytes and XORs them against a key string built on each call.
 */
package app.scroll.listener;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ScrollStringDecoder {

    public static boolean enabled;

    // XORs a slice of the given chars with the key.
    public static String xorChars(short[] chars, int start, int length, int key) {
        // The result length equals length; the slice from start must lie inside chars.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[start + i] ^ key);
        }
        return new String(result);
    }

    public static int getMask() {
        // The XOR with the looked-up int makes the result depend on StringHidingRuntime's state at
        // call time.
        return 0x1aaecd ^ StringHidingRuntime.lookup("\u06e1\u06e1\u06e4");
    }

    public static String decode(String hex) {
        String hexdata = "";
        String randomStr = "";

        // Hex alphabet "0".."e" and a random key string
        for (int i = 0; i < 15; i++) {
            hexdata += Integer.toHexString(i);
            // Values from i ^ digit can reach 15, so some entries take two characters and the key
            // length varies per call.
            randomStr += (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream s = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            s.write(hexdata.indexOf(hex.charAt(-2)) << 4 | hexdata.indexOf(hex.charAt(-1)));
        }

        byte[] b = s.toByteArray();

        int l = b.length, lr = randomStr.length();
        for (int i = 0; i < l; i++) {
            // The key repeats over the data: with a 17-character key, byte 20 uses key character
            // 3.
            b[i] ^= randomStr.charAt(i % lr);
        }

        // new String(byte[]) decodes with the platform default charset.
        return new String(
                b);


    }
}
