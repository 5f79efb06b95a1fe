package app.text.fallback;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class FallbackStringDecoder {
    public static boolean flag;

    // XORs each short of the range with the key
    public static String decodeShorts(short[] data, int start, int length, int key) {
        // Reads data[start] to data[start + length - 1]. Length 0 gives an empty string.
        char[] buffer = new char[length];
        int i = 0;
        while (i < length)
        {
            // The cast keeps the low 16 bits of the sign-extended short XOR key.
            buffer[i] = (char)(data[start + i] ^ key);
            i++;
        }
        return new String(buffer);
    }

    public static String decodeString(String input) {
        byte[] buf;
        // charList holds the hex digits 0..e; keyChars holds random digits
        String charList = "";
        String keyChars = "";
        // keyChars is 15 to 30 characters long and is rebuilt from Math.random on every call.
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
        buf = baos.toByteArray();
        int keyLength = keyChars.length();
        // Runs from the last byte down. The key index wraps with m % keyLength.
        for (int m = buf.length; m-- > 0; )
            buf[m] = (byte) (buf[m] ^ keyChars.charAt(m % keyLength));
        return new String(buf);
    }

    /**
     * XORs a fixed constant with the value from lookup. The same XOR undoes it.
     */
    public static int computeKey() {
        return 0xffe53d8e ^ StringHidingRuntime.lookup("\u06e6\u06e6\u06e4");
    }
}
