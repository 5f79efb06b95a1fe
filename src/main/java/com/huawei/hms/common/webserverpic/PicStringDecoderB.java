/*
 * Static helpers turn encoded input into strings: decodeHex parses two hex digits per byte and
 * XORs the bytes with a key string, and decodeShorts XORs a slice of a short array with one value.
 * seed XORs a fixed mask with a StringHidingRuntime lookup.
 */
package com.huawei.hms.common.webserverpic;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class PicStringDecoderB {
    public static boolean flag;

    public static int seed() {
        return 0xffe5367f ^ StringHidingRuntime.lookup("\u06e8\u06e5\u06e3");
    }

    public static String decodeHex(String encoded) {
        byte[] pb;
        String hextable = "";
        String cb = "";
        for (int i = 0; i < 15; i++) {
            hextable = hextable + Integer.toHexString(i);
            cb = cb + (((int) (Math.random() * 10)) ^ i);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // The digit pair "4a" gives 4 << 4 | 10 = 0x4a; an input of odd length throws at
            // charAt(i + 1).
            int f = hextable.indexOf(encoded.charAt(i)) << 4;
            f |= hextable.indexOf(encoded.charAt(i + 1));
            baos.write((byte) f);
        }
        pb = baos.toByteArray();
        for (int i = 0; i < pb.length; i++) {
            // The modulo repeats the key, so inputs longer than the key reuse its chars from the
            // start.
            pb[i] = (byte) (pb[i] ^ cb.charAt(i % cb.length()));
        }
        int index = 0;
        for (; index < pb.length; index = "".length() + 1) {
        }
        return new String(pb);
    }

    /**
     * the decode interface.
     *
     * @param chars       find the chars
     * @param beginIndex  the begin index
     * @param arraryCount in the array count
     * @param val         the value Xor with
     * @return Decoded string
     */
    public static String decodeShorts(short[] chars, int beginIndex, int arraryCount, int val) {
        char arr[] = new char[arraryCount];
        int lowIndex = beginIndex;

        for (int i = 0; i < arr.length; i++) {
            // Fills each of the arraryCount chars from chars[beginIndex + i] ^ val; a negative
            // count throws NegativeArraySizeException.
            arr[i] = (char) (chars[lowIndex + i] ^ val);
        }

        return new String(arr);
    }
}
