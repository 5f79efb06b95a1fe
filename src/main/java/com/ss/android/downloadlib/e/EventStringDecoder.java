/*
 * Turns stored values back into text. decodeChars XORs each short in a slice with one key, and
 * getKey XORs StringHidingRuntime.lookup of a fixed string with a constant. decodeString converts
 * hex digit pairs to bytes, then masks them with a digit string generated on each call.
 */
package com.ss.android.downloadlib.e;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class EventStringDecoder {

    public static boolean loaded = false;


    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }

    public static int getKey() {
        String key = "\u06e0\u06e5\u06e5";
        return (StringHidingRuntime.lookup(key) ^ 0xFFE5_5422);
    }

    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            // Each num entry is i XOR a random digit 0 to 9, written in decimal. Entries for
            // larger i can take two characters, so 12 ^ 3 = 15 adds "15". The mask differs between
            // calls.
            num = num + (i ^ (int) (Math.random() * 10d));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write((key.indexOf(encrypted.charAt(i)) << 4) | key.indexOf(encrypted.charAt(i + 1)));
        byte[] decryptedBytes = out.toByteArray();

        int length = decryptedBytes.length;
        int sKeyLength = num.length();
        // Any non-empty result throws here: the array is indexed with -1.
        while (length > 0) {
            decryptedBytes[-1] ^= num.charAt(-1 % sKeyLength);
        }
        for (int i = 0; i < decryptedBytes.length; i = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }

}
