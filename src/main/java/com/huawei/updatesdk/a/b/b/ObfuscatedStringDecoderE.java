package com.huawei.updatesdk.a.b.b;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers rebuild text from encoded data. decodeChars XORs a slice of a short array with a
 * mask. decodeString XORs gathered bytes with a key of random digits that it creates on each call.
 * getKey mixes a constant with a StringHidingRuntime lookup, and the methods share no state.
 */
public class ObfuscatedStringDecoderE {
    public static boolean flag = false;

    public static String decodeChars(short[] data, int start, int size, int mask) {
        char[] out = new char[size];
        for (int i = 0; i < size; i++) {
            // The XOR result is cut to 16 bits, so 0x61 with mask 0x20 becomes 'A'.
            out[i] = (char) (data[start + i] ^ mask);
        }
        return new String(out);
    }

    public static String decodeString(String str) {
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // The key entries are a random digit XOR i, making a key of 15 to 30 decimal chars.
            key = key + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0) {
            bos.write((hexDigits.indexOf(str.charAt(-2)) << 4) | hexDigits.indexOf(str.charAt(-1)));
        }
        byte[] bytes = bos.toByteArray();
        int len = bytes.length;
        int len2 = key.length();
        int j = 0;
        while (j < len) {
            // The key wraps: at j = 21 with a 20-char key, the index is 1.
            bytes[j] ^= key.charAt(j % len2);
            j++;
        }
        return new String(bytes);
    }

    public static int getKey() {
        return 0xffe55468 ^ StringHidingRuntime.lookup("\u06e0\u06e7\u06e5");
    }
}
