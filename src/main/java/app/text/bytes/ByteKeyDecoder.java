package app.text.bytes;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ByteKeyDecoder {
    public static int seed = 17;

    // XORs each short of the range with the key
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // Reads data[start] to data[start + length - 1]. A range past the array end throws.
        char[] buffer = new char[length];
        int i = 0;
        while (i < length)
        {
            // The short is sign-extended before the XOR, and the cast keeps the low 16 bits.
            buffer[i] = (char)(data[start + i] ^ key);
            i++;
        }
        return new String(buffer);
    }

    public static String decodeString(String input) {
        // charList holds the hex digits 0..e; keyChars holds random digits
        String charList = "";
        String keyChars = "";
        // Each step appends m XOR a random digit in decimal, so the key differs between calls.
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
        // throws on any non-empty input
        while (input.length() > 0) {
            int high = charList.indexOf(input.charAt(-2));
            int low = charList.indexOf(input.charAt(-1));
            baos.write((byte) ((high << 4) | low));
        }
        byte[] buf = baos.toByteArray();
        int keyLength = keyChars.length();
        int m;
        // Byte m uses keyChars.charAt(m % keyLength). The char is XORed with the
        // sign-extended byte, then cut back to 8 bits.
        for (m = buf.length - 1; m >= 0; m--) {
            buf[m] = (byte) (buf[m] ^ keyChars.charAt(m % keyLength));
        }
        return new String(buf);
    }

    /**
     * XORs a fixed constant with the value from lookup. The same XOR undoes it.
     */
    public static int computeKey() {
        return 0x1ac27b ^ StringHidingRuntime.lookup("\u06e6\u06e7\u06e3");
    }
}
