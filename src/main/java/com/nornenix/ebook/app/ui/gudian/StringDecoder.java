/*
 * Turns encoded values back into strings and supplies a key. decodeChars XORs each value in a
 * slice of a short array with one key and maps each result to a character. getKey combines a
 * constant with a value returned by StringHidingRuntime.lookup.
 */
package com.nornenix.ebook.app.ui.gudian;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static boolean initialized;
    /**
     * Reads len values starting at start; start plus len must not exceed the array length, or an
     * index exception is thrown. Example: 0x40 and 0x43 with key 1 give 0x41 and 0x42, that is
     * "AB".
     */
    public static String decodeChars(short[] array, int start, int len, int key) {
        char[] charArray = new char[len];
        for (int i = 0; i < len; ++i)
            charArray[i] = (char) (array[start + i] ^ key);
        return new String(charArray);
    }
    public static String decodeString(String s) {
        String table = "";
        String keys = "";

        for (int i = 0; i < 15; i++) {
            table += Integer.toHexString(i);
            keys += ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);

        for (int i = 0; i < s.length(); i += 2) {
            // unhexlify
            baos.write((table.indexOf(s.charAt(i)) << 4) | table.indexOf(s.charAt(i + 1)));
        }

        byte[] bytes = baos.toByteArray();

        // do decryption
        for (int i = 0, n = bytes.length, m = keys.length(); i < n; i++) {
            bytes[i] ^= keys.charAt(i % m);
        }

        // never ends once two or more bytes were decoded
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        s = new String(bytes);

        return s;
    }

    public static int getKey() {
        return 0x1aba9b ^ StringHidingRuntime.lookup("\u06e4\u06e7\u06e6");
    }
}
