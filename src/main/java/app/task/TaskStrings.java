/*
 * Turns encoded input back into strings with static helpers. decodeBytes reads hex digit pairs
 * into bytes against a key of random digits, and decodeChars XORs part of a short array with an
 * int key. taskKey mixes a constant with StringHidingRuntime.lookup.
 */
package app.task;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class TaskStrings {
    public static int key = -75;

    public static String decodeBytes(String str) {
        int index = 0;
        StringBuffer hexDigits = new StringBuffer();
        StringBuffer keyDigits = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            hexDigits.append(Integer.toHexString(i));
            keyDigits.append(i ^ ((int) (Math.random() * 10.0d)));
        }
        // Two input chars make one byte, high digit first, so "4a" gives 4 << 4 | 10 = 74. An
        // odd-length input fails at charAt(i + 1).
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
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

    public static String decodeChars(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // Without a mask, the char cast alone keeps the low 16 bits of the XOR.
            chars[i] = (char) (data[i + offset] ^ key);
        }
        return new String(chars);
    }

    public static int taskKey() {
        return 0x1ab258 ^ StringHidingRuntime.lookup("\u06e2\u06df\u06e0");
    }
}
