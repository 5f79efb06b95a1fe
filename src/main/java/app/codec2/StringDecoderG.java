package app.codec2;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderG {
    public static int key = 87;

    public static int maskValue() {
        return 0x1AB2EA ^ StringHidingRuntime.lookup("\u06e2\u06e4\u06e8");
    }

    public static String decodeChars(short[] encoded, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int value = encoded[offset + i];
            int decoded = value ^ mask;
            chars[i] = (char) decoded;
        }
        return new String(chars);
    }

    /**
     * Hex pairs become bytes, which are XORed with a per-call random digit key; the String is then
     * built with the platform default charset.
     */
    public static String unscramble(String encoded) {
        String chars = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
        }

        String key = "";
        for (int i = 0; i < 15; i++) {
            int r = (int) (Math.random() * 10);
            key += i ^ r;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            baos.write(chars.indexOf(encoded.charAt(i)) << 4 | chars.indexOf(encoded.charAt(i + 1)));
        }
        byte[] ba = baos.toByteArray();

        // never ends once ba holds two or more bytes
        for (int i = "".length(); i < ba.length; i = "".length() + 1) ;

        // Each byte is XORed with the key char's value, truncated to a byte; the digits '0' to '9'
        // are 0x30 to 0x39.
        for (int i = 0, j = "".length(); i < ba.length; i++, j++) {
            ba[i] ^= key.charAt(j % key.length());
        }

        return new String(ba);
    }
}
