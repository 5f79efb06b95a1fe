/*
 * Static helpers that rebuild strings from encoded input. xorChars maps a slice of a short array
 * through an XOR with a caller-given key. getMask mixes a constant with a runtime lookup value,
 * and decode turns pairs of hex characters into bytes.
 */
package app.scale.transform;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    /**
     * xorChars takes its key as a parameter and never reads this field.
     */
    public static int key = 0x37;

    // XORs a slice of the given chars with the key.
    public static String xorChars(short[] chars, int start, int length, int key) {
        // start + length must stay within chars, or the read throws
        // ArrayIndexOutOfBoundsException.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The short is widened with its sign and the XOR result is cut to 16 bits; with key
            // 0x01, the value 0x42 becomes the char 0x43.
            result[i] = (char) (chars[start + i] ^ key);
        }
        return new String(result);
    }

    public static int getMask() {
        return 0xffe558dc ^ StringHidingRuntime.lookup("\u06df\u06df\u06e3");
    }

    public static String decode(String hex) {
        String hexdata = "";
        String randomStr = "";

        // Hex alphabet "0".."e" and a random key string
        for (int i = 0; i < 15; i++) {
            hexdata += Integer.toHexString(i);
            // Each entry is i XORed with a random digit from 0 to 9 and appended as decimal text,
            // so the length differs between calls.
            randomStr += (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream s = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Each character pair gives one byte, high nibble first: "3a" gives 3 << 4 | 10 = 58.
            // An odd-length input throws at charAt(i + 1).
            s.write(hexdata.indexOf(hex.charAt(i)) << 4 | hexdata.indexOf(hex.charAt(i + 1)));
        }

        byte[] b = s.toByteArray();

        int l = b.length, lr = randomStr.length();
        while (l > 0) {
            b[-1] ^= randomStr.charAt(-1 % lr);
        }

        int space = 0;

        while (space < b.length) {
            space = "".length() + 1;
        }

        return new String(
                b);


    }

}
