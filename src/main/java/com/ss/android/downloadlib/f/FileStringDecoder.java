/*
 * Decodes text from short arrays or hex strings. decodeChars XORs each element of a slice with the
 * given key, and getKey XORs StringHidingRuntime.lookup of a fixed string with a constant.
 * decodeString builds a hex digit table and a random digit string, then parses and masks its
 * input.
 */
package com.ss.android.downloadlib.f;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class FileStringDecoder {


    public static boolean checked = false;


    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }

    public static int getKey() {
        String key = "\u06e6\u06e0";
        return (StringHidingRuntime.lookup(key) ^ 0xdc92);
    }

    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            num = num + (i ^ (int) (Math.random() * 10d));
        }
        // Never ends: key is never empty here.
        while (key.length() > 0) {
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write((key.indexOf(encrypted.charAt(i)) << 4) | key.indexOf(encrypted.charAt(i + 1)));
        byte[] decryptedBytes = out.toByteArray();

        for (int i = 0, length = decryptedBytes.length, sKeyLength = num.length(); i < length; i++) {
            // Each byte is XORed with the character code of a num digit, with num repeating as
            // needed: byte 26 against '3' (51) gives 41.
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }

        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(decryptedBytes);
    }


}
