package app.ui.swipe;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ByteXorDecoder {
    public static int seed = 9;

    // XORs each short of the range with the key
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // Reads data[start] to data[start + length - 1]. Length 0 gives an empty string.
        char[] buffer = new char[length];
        int i = 0;
        while (i < length)
        {
            // The cast keeps the low 16 bits, so 0x0048 ^ 0x0001 gives 0x0049.
            buffer[i] = (char)(data[start + i] ^ key);
            i++;
        }
        return new String(buffer);
    }

    public static String decodeString(String input) {
        // charList holds the hex digits 0..e; keyChars holds random digits
        String charList = "";
        String keyChars = "";
        // keyChars is new on every call and 15 to 30 characters long. Digits from 10 up add two
        // characters.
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
            // Each pair of characters becomes one byte: "4a" gives 0x4A. An odd input length
            // throws.
            int high = charList.indexOf(input.charAt(k));
            int low = charList.indexOf(input.charAt(k + 1));
            baos.write((byte) ((high << 4) | low));
        }
        byte[] buf = baos.toByteArray();
        int count = buf.length;
        int keyLength = keyChars.length();
        // throws as soon as buf holds any byte
        while (count > 0) {
            buf[-1] ^= keyChars.charAt(-1 % keyLength);
        }
        int i = 0;
        // ends only if buf holds at most one byte
        for (; i < buf.length; i = "".length() + 1) {}
        return new String(buf);
    }

    /**
     * XORs a fixed constant with the value from lookup. The same XOR undoes it.
     */
    public static int computeKey() {
        return 0xdcec ^ StringHidingRuntime.lookup("\u06e8\u06e4");
    }
}
