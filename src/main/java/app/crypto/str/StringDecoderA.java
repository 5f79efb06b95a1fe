package app.crypto.str;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderA {
    public static int key = 14;

    public static int maskValue() {
        return 0xFFE53A75 ^ StringHidingRuntime.lookup("\u06e7\u06e4\u06e8");
    }

    /**
     * Requires offset + length <= encoded.length, else ArrayIndexOutOfBoundsException; length 0
     * yields "". A negative short sign-extends, but the char cast keeps only the low 16 bits, so
     * mask bits above bit 15 never matter: 0x61 ^ 0x20 gives 'A'.
     */
    public static String decodeChars(short[] encoded, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int value = encoded[offset + i];
            int decoded = value ^ mask;
            chars[i] = (char) decoded;
        }
        return new String(chars);
    }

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

        for (int i = 0, j = "".length(); i < ba.length; i++, j++) {
            ba[i] ^= key.charAt(j % key.length());
        }

        return new String(ba);
    }
}
