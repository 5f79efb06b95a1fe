/*
 * Decodes text three ways. decodeChars XORs chars[offset] through chars[offset + size - 1] with
 * one key, and getKey XORs StringHidingRuntime.lookup of a fixed string with a constant.
 * decodeString maps pairs of hex digits to bytes before a masking pass. None of the methods calls
 * another or shares state with it.
 */
package com.ss.android.downloadlib.d;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class DownloadStringDecoder {
    public static boolean enabled = true;

    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);

    }

    public static int getKey() {
        String key = "\u06e0\u06e6\u06e8";
        return (StringHidingRuntime.lookup(key) ^ 0x1AAba2);
    }


    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            // key ends as the fifteen characters 0 to 9 and a to e, so indexOf maps each of them
            // to its value and any other character, such as 'f' or 'A', to -1.
            key = key + Integer.toHexString(i);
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
