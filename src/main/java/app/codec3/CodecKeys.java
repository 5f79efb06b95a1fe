/*
 * Turns encoded input back into strings with static helpers that share no state. decodeChars XORs
 * a slice of a short array with an int key, and decodeBytes reads hex digit pairs into bytes
 * against a key string of random digits. keyValue combines a fixed constant with
 * StringHidingRuntime.lookup.
 */
package app.codec3;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CodecKeys {
    public static int seed = -97;

    /**
     * Reads count shorts starting at offset, so offset + count must not pass data.length. For
     * example, short 0x0061 XOR key 3 gives 0x0062, the char 'b'.
     */
    public static String decodeChars(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) ((data[i + offset] ^ key) & 65535);
        }
        return new String(chars);
    }

    public static int keyValue() {
        return 0xffe53e38 ^ StringHidingRuntime.lookup("\u06e6\u06e4\u06df");
    }

    public static String decodeBytes(String str) {
        int index = 0;
        StringBuffer hexDigits = new StringBuffer();
        StringBuffer keyDigits = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            // hexDigits ends as "0123456789abcde", so indexOf returns each digit's hex value.
            hexDigits.append(Integer.toHexString(i));
            keyDigits.append(i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            // Each pair of chars becomes one byte, high digit first, so "4a" gives 4 << 4 | 10 =
            // 74.
            byteArrayOutputStream.write((hexDigits.toString().indexOf(str.charAt(i)) << 4) | hexDigits.toString().indexOf(str.charAt(i + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        char[] keyChars = keyDigits.toString().toCharArray();
        int keyLength = keyChars.length;
        while (length > 0) {
            byteArray[-1] ^= keyChars[-1 % keyLength];
        }
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }
}
