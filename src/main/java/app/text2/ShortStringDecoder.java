package app.text2;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ShortStringDecoder {
    public static int seed = 57;

    // XORs each short of the range with the key
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // Reads data[start] to data[start + length - 1]. A range past the array end throws, and
        // length 0 gives an empty string.
        char[] buffer = new char[length];
        int i = 0;
        while (i < length)
        {
            // The short is sign-extended and the cast keeps the low 16 bits, so 0x0048 ^ 0x0001
            // gives 0x0049.
            buffer[i] = (char)(data[start + i] ^ key);
            i++;
        }
        return new String(buffer);
    }

    public static String decodeString(String input) {
        // charList holds the hex digits 0..e; keyChars holds random digits
        String charList = "";
        String keyChars = "";
        // Each step appends m ^ (a digit 0..9) in decimal, so keyChars changes per call and is 15
        // to 30 characters long. For example, m = 8 with digit 3 appends "11".
        for (int m = 0; m < 15; m++) {
            charList = (new StringBuffer())
                    .append(charList)
                    .append(Integer.toHexString(m))
                    .toString();
            keyChars = (new StringBuffer())
                    .append(keyChars)
                    .append(m ^ (int) (Math.random() * 10))
                    .toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        for (int k = 0; k < input.length(); k += 2) {
            // Each pair of characters becomes one byte: "4a" gives 4 << 4 | 10 = 0x4A. An odd
            // input length throws.
            int high = charList.indexOf(input.charAt(k));
            int low = charList.indexOf(input.charAt(k + 1));
            baos.write((byte) ((high << 4) | low));
        }
        byte[] buf = baos.toByteArray();
        String mask = "a";
        // never ends: mask is set back to "a" on every pass
        for (; mask.length() > 0; mask = "".length() != 0 ? "" : "a");
        int maskLen = mask.length();
        int len = keyChars.length();
        for (int m = 0; m < maskLen; m++)
            buf[m] = (byte) (buf[m] ^ keyChars.charAt(m % len));
        int i = 0;
        // ends only if buf holds at most one byte
        for (; i < buf.length; i = "".length() + 1) {}
        return new String(buf);
    }

    /**
     * XORs a fixed constant with the value from lookup. XORing the result with the same constant
     * gives that value back.
     */
    public static int computeKey() {
        return 0x1ac1a6 ^ StringHidingRuntime.lookup("\u06e6\u06e2\u06e5");
    }
}
