/*
 * Rebuilds strings with static helpers. decodeChars XORs part of a short array with an int key,
 * and decodeText reads hex digit pairs into bytes and XORs them with a key of random digits.
 * textKey mixes a constant with StringHidingRuntime.lookup.
 */
package app.text;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class TextStrings {
    public static int seed = -51;

    public static String decodeChars(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // offset + count must not exceed data.length; for example, short 0x0061 XOR key 3
            // gives the char 'b'.
            chars[i] = (char) (data[i + offset] ^ key);
        }
        return new String(chars);
    }

    public static String decodeText(String str) {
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
            // Each pair of chars makes one byte, high digit first, so "4a" gives 4 << 4 | 10 = 74.
            byteArrayOutputStream.write((hexDigits.toString().indexOf(str.charAt(i)) << 4) | hexDigits.toString().indexOf(str.charAt(i + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        char[] keyChars = keyDigits.toString().toCharArray();
        int keyLength = keyChars.length;
        for (int i = 0; i < length; i++) {
            byteArray[i] = (byte) (byteArray[i] ^ keyChars[i % keyLength]);
        }
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static int textKey() {
        // Combines the constant by XOR with the int that StringHidingRuntime.lookup returns for
        // this three-character key.
        return 0xffe536bf ^ StringHidingRuntime.lookup("\u06e8\u06e3\u06e3");
    }
}
