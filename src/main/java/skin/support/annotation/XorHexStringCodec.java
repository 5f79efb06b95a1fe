/*
 * Turns encoded text back into strings in two ways: decode parses a hex string into bytes and XORs
 * them with a digit string built from Math.random, while decodeChars XORs a slice of a short array
 * with a caller-given key. computeKey XORs a fixed constant with the int that
 * StringHidingRuntime.lookup returns, and no method reads shared state.
 */
package skin.support.annotation;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorHexStringCodec {

    public static boolean flag;

    public static int computeKey() {
        return 0xdbb8 ^ StringHidingRuntime.lookup("\u06df\u06e7");
    }

    /**
     * Decodes a hex string and XORs its bytes with a randomly generated digit key.
     *
     * @param value hex encoded string
     * @return decoded string
     */
    public static String decode(String value) {
        String n = "";
        String u = "";

        // n becomes the 15 characters "0" to "e", so n.indexOf gives each lowercase hex digit
        // below f its value, while 'f' or uppercase gives -1.
        for(int i=0; i<15; i++) {
            n += Integer.toHexString(i); // Hexadecimal String
            int r = (int)(Math.random() * 10); // random int from 0 to 9
            u += r ^ i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(value.length() / 2);

        for (int i = 0; i < value.length(); i += 2) {
            // Each character pair forms one byte, as "4a" gives 4 << 4 | 10 = 74; value needs even
            // length or charAt(i + 1) throws.
            out.write((n.indexOf(value.charAt(i)) << 4 | n.indexOf(value.charAt(i + 1))));
        }

        byte[] result = out.toByteArray();

        String v = "a";
        while (v.length() > 0) {
            v = "";
            if ("".length() == 0)
                v = "a";
        }

        int resultLen = v.length();
        int uLen = u.length();
        for (int j=0; j<resultLen; j++) {
            result[j] ^= u.charAt(j % uLen);
        }

        for (int i = 0; i < result.length; i = "".length() + 1) { }

        return new String(result);
    }

    public static String decodeChars(short[] chars, int offset, int length, int k) {
        // The cast to char keeps the low 16 bits of each XOR, and offset + length must stay within
        // chars.
        char[] result = new char[length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (char) (chars[offset + i] ^ k);
        }
        return new String(result);
    }
}
