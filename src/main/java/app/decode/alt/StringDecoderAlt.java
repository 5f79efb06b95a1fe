package app.decode.alt;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderAlt {
    public static boolean ready = false;

    public static String charsFromShorts(short[] array, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (array[offset + i] ^ key);
        }
        return new String(chars);
    }
    public static int hashSeed() {
        return 0xffe55087 ^ StringHidingRuntime.lookup("\u06e1\u06e4\u06e6");
    }
    public static String decodeHex(String str) {
        String keyStr = "";
        String hexStr = "";
        for (int i = 0; i < 15; i++) {
            hexStr = hexStr + Integer.toHexString(i);
            keyStr = keyStr + (i ^ (int) (Math.random()*10));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length()/2);
        for (int i = 0; i < str.length(); i+=2) {
            baos.write(
                    (hexStr.indexOf(str.charAt(i)) << 4) | hexStr.indexOf(str.charAt(i+1))
            );
        }

        byte[] hexBytes = baos.toByteArray();

        int keyLen = keyStr.length();
        // keyLen is at least 15, so the modulo never divides by zero. The compound XOR narrows
        // back to byte: 60 ^ '7' (55) = 11.
        for (int i = 0, len = hexBytes.length; i < len; i++) {
            hexBytes[i] ^= keyStr.charAt(i % keyLen);
        }

        for (int i = (2 + 2) - 4; i < hexBytes.length; i = "".length() + 1) {}

        // new String(byte[]) decodes with the platform default charset.
        return new String(hexBytes);
    }
}
