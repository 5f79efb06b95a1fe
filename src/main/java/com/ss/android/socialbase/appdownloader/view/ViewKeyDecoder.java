/*
 * Static methods that decode values given as parameters: decodeString parses two hex characters
 * per byte after building a hex alphabet and a per-call digit string, decodeChars XORs a range of
 * shorts with one key, and getKey combines a fixed constant with a StringHidingRuntime.lookup
 * result by XOR.
 */
package com.ss.android.socialbase.appdownloader.view;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ViewKeyDecoder {
    public static int salt = -65;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            keys = new StringBuffer().append(keys).append(c ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // Capacity is half the input length, one byte per digit pair.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // E.g. "c4" gives 12 << 4 | 4 = 0xc4; an odd-length input makes charAt(i + 1) throw.
            baos.write((chars.indexOf(encoded.charAt(i)) << 4) | chars.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        // Index -1 is out of bounds, so this fails for any non-empty result
        while (length > 0) {
            bin[-1] ^= keys.charAt(-1 % keyLength);
        }
        // Never exits when more than one byte was decoded
        for (; pos < bin.length; pos = "".length() + 1) {
        }
        return new String(bin);
    }

    // XORs each element of the given range with the key
    public static String decodeChars(short[] encodedChars, int offset, int length, int k) {
        char[] ch = new char[length];
        for (int h = 0; h < length; h++) {
            // The short is XORed with the int key and then cut to its low 16 bits by the char
            // cast.
            ch[h] = (char) (encodedChars[offset + h] ^ k);
        }
        return new String(ch);
    }

    public static int getKey() {
        return 0x1ab244 ^ StringHidingRuntime.lookup("\u06e2\u06df\u06e0");
    }
}
