/*
 * Decodes text held either as short arrays or as hex strings. decodeChars XORs each value in a
 * slice with a caller-given key. getKey returns StringHidingRuntime.lookup of a fixed string XORed
 * with a constant. decodeString parses its input two hex digits at a time and XORs the bytes with
 * a digit string built from Math.random.
 */
package com.ss.android.downloadlib.e;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ErrorStringDecoder {


    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }

    public static int getKey() {
        String key = "\u06e1\u06e7\u06e4";
        return (StringHidingRuntime.lookup(key) ^ 0x1AaF64);
    }

    public static boolean ready;

    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            num = num + (i ^ (int) (Math.random() * 10d));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        // Reads two characters per step, high nibble first: "1a" gives (1 << 4) | 10 = 26, and an
        // odd-length input throws on charAt(i + 1).
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write((key.indexOf(encrypted.charAt(i)) << 4) | key.indexOf(encrypted.charAt(i + 1)));
        byte[] decryptedBytes = out.toByteArray();

        for (int i = 0, length = decryptedBytes.length, sKeyLength = num.length(); i < length; i++) {
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }
        // Never ends when the result is longer than one byte: i stays at 1.
        for (int i = 0; i < decryptedBytes.length; i = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }
}
