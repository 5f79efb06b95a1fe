/*
 * Static string helpers: decodeShorts XORs shorts with a key into chars, and decode turns hex
 * pairs into bytes XORed with a randomly built digit key. constantValue masks an int returned by
 * StringHidingRuntime.lookup. No state is shared between them.
 */
package app.text.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CodecStringDecoder {
    public static int ready = 66;

    public static String decodeShorts(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            chars[index] = (char) (shorts[offset + index] ^ key);
            // XOR with 0 leaves the value unchanged, so this is a plain increment.
            index = (index + 1) ^ 0;
        }
        return new String(chars);
    }

    public static String decode(String str) {
        String hexDigits = "";
        String keyDigits = "";
        int digit = 0;
        while (digit < 15) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            // Each appended value is a random 0-9 XORed with a digit from 0 to 14, giving 0 to 15,
            // which is one or two characters. keyDigits therefore ends 15 to 30 characters long
            // and differs on every call.
            keyDigits = new StringBuffer().append(keyDigits).append(((int) (Math.random() * 10.0d)) ^ digit).toString();
            digit++;
        }
        // In Java ^ is XOR, so 2 ^ 0 is 2 and the buffer starts at half the input length.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / (2 ^ 0));
        // Negative indexes make any non-empty input throw StringIndexOutOfBoundsException
        while (str.length() > 0) {
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(0 - 2)) << 4) | hexDigits.indexOf(str.charAt(0 - 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        int index = 0;
        while (index < length) {
            byteArray[index] = (byte) (byteArray[index] ^ keyDigits.charAt(index % keyLength));
            index = (index + 1) ^ 0;
        }
        return new String(byteArray);
    }

    public static int constantValue() {
        // Value depends on what lookup returns for its argument, XORed with a fixed constant.
        return StringHidingRuntime.lookup("\u06e0\u06e3\u06e2") ^ 0xffe554f0;
    }
}
