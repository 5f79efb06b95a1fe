/*
 * Rebuilds text from encoded input through static methods that take all input as parameters:
 * decodeString turns hex digit pairs into bytes XORed with a per-call digit string, decodeChars
 * XORs a slice of shorts with one key, and getKey XORs a constant into a
 * StringHidingRuntime.lookup result.
 */
package com.ss.android.socialbase.appdownloader.cache;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CacheStringDecoder {
    public static int seed = 28;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        // chars becomes the hex digits "0123456789abcde"; keys gets each index XORed with a random
        // digit, so it varies per call and is at least 15 characters long.
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            keys = new StringBuffer().append(keys).append(((int) (Math.random() * 10.0d)) ^ c).toString();
        }
        // Never exits: chars is never empty at this point
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // E.g. "3a" gives 3 << 4 | 10 = 0x3a; an odd-length input makes charAt(i + 1) throw.
            baos.write((chars.indexOf(encoded.charAt(i)) << 4) | chars.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        for (; pos < length; pos++) {
            bin[pos] ^= keys.charAt(pos % keyLength);
        }
        return new String(bin);
    }

    // XORs each element of the given range with the key
    public static String decodeChars(short[] encodedChars, int offset, int length, int k) {
        char[] ch = new char[length];
        for (int h = 0; h < length; h++) {
            ch[h] = (char) (encodedChars[offset + h] ^ k);
        }
        return new String(ch);
    }

    public static int getKey() {
        return 0xffff23b9 ^ StringHidingRuntime.lookup("\u06e0\u06e2");
    }
}
