/*
 * Decodes text with static methods that take all their input as arguments: decodeString prepares a
 * hex alphabet and a digit string created each call and XORs its output bytes against those
 * digits, decodeChars XORs part of a short array with an int key, and getKey XORs a constant with
 * a lookup value.
 */
package com.ss.android.socialbase.appdownloader.view;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ViewStringDecoder {
    public static boolean active = true;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            // keys collects each index XORed with a random digit, giving a string of 15 or more
            // digits that differs per call.
            keys = new StringBuffer().append(keys).append(c ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Negative indexes make this fail for any non-empty input
        while (encoded.length() > 0) {
            baos.write((chars.indexOf(encoded.charAt(-2)) << 4) | chars.indexOf(encoded.charAt(-1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        for (; pos < length; pos++) {
            bin[pos] ^= keys.charAt(pos % keyLength);
        }
        // Bytes become chars using the platform default charset.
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
        return 0xffe55434 ^ StringHidingRuntime.lookup("\u06e0\u06e7\u06e7");
    }
}
