/*
 * Decodes strings either from hex text XORed with a digit string that Math.random builds on each
 * call, or from a short array slice XORed with a single key. computeMask derives an int by XORing
 * a constant with what StringHidingRuntime.lookup returns.
 */
package skin.support.annotation;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringCodec {

    public static int defaultKey = -95;

    public static int computeMask() {
        return 0xfffff90b ^ StringHidingRuntime.lookup("\u06e7");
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

        for(int i=0; i<15; i++) {
            n += Integer.toHexString(i); // Hexadecimal String
            int r = (int)(Math.random() * 10); // random int from 0 to 9
            // Each r ^ i lies in 0 to 15, so u gains one or two decimal digits per step, 15 to 30
            // in all.
            u += r ^ i;
        }
        while (n.length() > 0) { }
        ByteArrayOutputStream out = new ByteArrayOutputStream(value.length() / 2);

        int i = 0;
        while (i < value.length()) {
            out.write((n.indexOf(value.charAt(i)) << 4 | n.indexOf(value.charAt(i + 1))));
            i += 2;
        }

        byte[] result = out.toByteArray();
        int resultLen = result.length;
        int uLen = u.length();
        for (int j=0; j<resultLen; j++) {
            // Bytes are XORed with the character codes of u's digits, 48 to 57, wrapping back to
            // u's start via j % uLen.
            result[j] ^= u.charAt(j % uLen);
        }

        return new String(result);
    }

    public static String decodeChars(short[] chars, int offset, int length, int k) {
        char[] result = new char[length];
        for (int i = 0; i < result.length; i++) {
            // For example chars[offset] = 0x40 with k = 1 gives 0x41, which is 'A'.
            result[i] = (char) (chars[offset + i] ^ k);
        }
        return new String(result);
    }
}
