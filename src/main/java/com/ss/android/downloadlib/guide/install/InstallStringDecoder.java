/*
 * Recovers text by XOR. decodeChars applies a caller-given key to a slice of shorts, and getKey
 * XORs StringHidingRuntime.lookup of a fixed string with a constant. decodeString sets up a hex
 * digit table and a random digit string to parse and mask its input.
 */
package com.ss.android.downloadlib.guide.install;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class InstallStringDecoder {

    public static int offset = -4;


    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }


    public static int getKey() {
        String key = "\u06e8\u06e1\u06e0";
        return (StringHidingRuntime.lookup(key) ^ 0x001AC914);
    }

    public static String decodeString(String encrypted) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            // key gets the hex digits of 0 to 14, "0123456789abcde", while each num entry is i
            // XORed with a random digit, so num changes on every call.
            key = key + Integer.toHexString(i);
            num = num + (i ^ (int) (Math.random() * 10d));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        // Any non-empty input throws here: charAt is called with a negative index.
        while (encrypted.length() > 0)
            out.write((key.indexOf(encrypted.charAt(-2)) << 4) | key.indexOf(encrypted.charAt(-1)));
        byte[] decryptedBytes = out.toByteArray();

        for (int i = 0, length = decryptedBytes.length, sKeyLength = num.length(); i < length; i++) {
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }
        return new String(decryptedBytes);
    }

}
