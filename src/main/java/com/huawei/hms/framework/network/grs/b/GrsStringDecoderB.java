/*
 * Static helpers turn encoded input into strings: decodeHex parses pairs of hex digits into bytes,
 * and decodeShorts XORs a run of shorts with one value to yield chars. seedB XORs a fixed mask
 * with a StringHidingRuntime lookup. The methods keep no shared state.
 */
package com.huawei.hms.framework.network.grs.b;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class GrsStringDecoderB {
    public static boolean enabled = true;

    public static int seedB() {
        return 0xffe5517e ^ StringHidingRuntime.lookup("\u06e1\u06e0\u06e7");
    }

    /**
     * 16-based string,
     * @param s
     *             input
     * @return
     *             return decoded string
     */
    public static String decodeHex(String s) {
        byte[] pb;
        String h = "";
        String c = "";
        for (int i = 0; i < 15; i++ ) {
            // Collects the digits 0 through e, so indexOf on this table gives a digit's value.
            h += Integer.toHexString(i);
            c += ((int)(Math.random() * 10)) ^ i;
        }
         ByteArrayOutputStream baos1 = new ByteArrayOutputStream(s.length() / 2);
        for (int j = 0; j < s.length(); j += 2) {
            // The first digit of each pair fills the high nibble, e.g. "3c" gives 3 << 4 | 12 =
            // 0x3c; reading j + 1 throws when the input length is odd.
            int d = h.indexOf(s.charAt(j)) << 4;
            d |= h.indexOf(s.charAt(j + 1));
            baos1.write((byte) (d));
        }
        pb = baos1.toByteArray();
        String s2 = "a";
        while (s2.length() > 0) {
            s2 = "";
            if ("".length() == 0) {
                s2 = "a";
            }
        }
         for (int i = 0; i < s2.length(); i++) {
            pb[i] = (byte) (pb[i] ^ c.charAt(i % c.length()));
        }
        int index = 0;
        for (; index < pb.length; index = "".length() + 1) {
        }
        // The bytes become text through the platform default charset.
        return new String(pb);
    }

    /**
     * the decode interface.
     * @param chars
     *             find the chars
     * @param beginIndex
     *              the begin index
     * @param arraryCount
     *              in the array count
     * @param val
     *          the value Xor with
     * @return
     *          Decoded string
     */
    public static String decodeShorts(short[] chars, int beginIndex, int arraryCount, int val) {
        char arr[] = new char[arraryCount];
        int lowIndex = beginIndex;

        for (int i = 0; i < arr.length; i++) {
            // Reads arraryCount shorts from beginIndex onward; a run that passes the end of chars
            // throws ArrayIndexOutOfBoundsException.
            arr[i] = (char)(chars[lowIndex + i] ^ val);
        }

        return new String(arr) ;
    }
}
