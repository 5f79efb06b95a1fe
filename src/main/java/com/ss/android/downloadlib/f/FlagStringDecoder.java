/*
 * Recovers text by XOR. decodeChars applies one key to a slice of shorts, and getKey XORs
 * StringHidingRuntime.lookup of a fixed string with a constant. decodeString reads hex digit pairs
 * into bytes and XORs them with a digit string made from Math.random.
 */
package com.ss.android.downloadlib.f;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class FlagStringDecoder {
    public static int limit = 80;


    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }


    public static int getKey() {
        String key = "\u06e4\u06e1\u06e7";
        // Because the constant is applied with XOR, XORing the result with it again gives back the
        // lookup value.
        return (StringHidingRuntime.lookup(key) ^ 0x001aba24);
    }


    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            num = num + (i ^ (int) (Math.random() * 10));
        }
        // Never ends: key is never empty here.
        while (key.length() > 0) {
        }
        // The buffer starts at half the input length, which is the exact byte count for an
        // even-length hex string, and grows if more is written.
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write((key.indexOf(encrypted.charAt(i)) << 4) | key.indexOf(encrypted.charAt(i + 1)));
        byte[] decryptedBytes = out.toByteArray();

        for (int i = 0, length = decryptedBytes.length, sKeyLength = num.length(); i < length; i++) {
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }
        return new String(decryptedBytes);
    }
}
