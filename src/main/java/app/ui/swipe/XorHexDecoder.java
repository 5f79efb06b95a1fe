package app.ui.swipe;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorHexDecoder {
    public static int seed = -92;

    // XORs each short of the range with the key
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // A range past the array end throws. A negative length throws before any read.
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
        // keyChars differs between calls because each step appends m XOR a random digit, written
        // in decimal.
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
        while (input.length() > 0)
        {
            int high = charList.indexOf(input.charAt(-2));
            int low = charList.indexOf(input.charAt(-1));
            baos.write((byte) ((high << 4) | low));
        }
        byte[] buf = baos.toByteArray();
        int len = keyChars.length();
        // Runs from the last byte down. The index wraps the key, so with len 17 byte 20 uses
        // keyChars.charAt(3).
        for (int m = buf.length; m-- > 0; )
            buf[m] = (byte) (buf[m] ^ keyChars.charAt(m % len));
        return new String(buf);
    }

    /**
     * XORs a fixed constant with the value from lookup. The same XOR undoes it.
     */
    public static int computeKey() {
        return 0x1aabb3 ^ StringHidingRuntime.lookup("\u06e0\u06e6\u06e5");
    }
}
