/*
 * Decodes text by XOR. decodeChars applies one key to a slice of a short array, and getKey
 * combines StringHidingRuntime.lookup of a fixed string with a constant. decodeString converts its
 * input from hex digit pairs to bytes and prepares a digit string from Math.random to mask them
 * with. The methods share no state.
 */
package com.ss.android.downloadlib.guide.install;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class InstallGuideStringDecoder {
    public static boolean verified = true;

    /**
     * A size of 0 gives an empty string, while offset + size beyond the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }


    public static int getKey() {
        String key = "\u06e0\u06df\u06e2";
        return (StringHidingRuntime.lookup(key) ^ 0xFFE5_552A);
    }


    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            num = num + (i ^ (int) (Math.random() * 10d));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        // Two characters make one byte, high nibble first: "1a" gives (1 << 4) | 10 = 26, and an
        // odd-length input throws on charAt(i + 1).
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write((key.indexOf(encrypted.charAt(i)) << 4) | key.indexOf(encrypted.charAt(i + 1)));
        byte[] decryptedBytes = out.toByteArray();
        // Never ends: marker is always reset to a non-empty value.
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        int sKeyLength = num.length();
        for (int i = 0; i < length; i++) {
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }
        for (int i = 0; i < decryptedBytes.length; i = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }
}
