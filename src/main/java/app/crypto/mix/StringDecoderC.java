package app.crypto.mix;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderC {
    public static int key = 42;

    public static int mask() {
        return 0xFFE53996 ^ StringHidingRuntime.lookup("\u06e7\u06e8\u06e8");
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

    public static String unscramble(String encoded) {
        String chars = "";
        // This yields "0123456789abcde", from toHexString of 0 to 14. 'f' and uppercase letters
        // are absent, so indexOf returns -1 for them.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
        }

        String key = "";
        for (int i = 0; i < 15; i++) {
            int r = (int) (Math.random() * 10);
            key += i ^ r;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Two chars are read per byte, so odd-length input throws StringIndexOutOfBoundsException
        // at charAt(i + 1). For example, "3a" gives 0x3a.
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
