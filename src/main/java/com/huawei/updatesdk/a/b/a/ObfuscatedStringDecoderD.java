package com.huawei.updatesdk.a.b.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers rebuild strings. decodeChars XORs part of a short array with a mask. decodeString
 * packs hex-digit pairs into bytes and XORs each byte with a key of random digits made on each
 * call. getKey returns a constant XORed with a StringHidingRuntime lookup, and the methods keep no
 * shared state.
 */
public class ObfuscatedStringDecoderD {
    public static boolean enabled = true;

    public static String decodeChars(short[] data, int start, int size, int mask) {
        char[] out = new char[size];
        for (int i = 0; i < size; i++) {
            // With mask 0x20, the input 0x61 becomes 0x41, the char 'A'.
            out[i] = (char) (data[start + i] ^ mask);
        }
        return new String(out);
    }

    public static int getKey() {
        return 0xffe541a2 ^ StringHidingRuntime.lookup("\u06e5\u06e5\u06e7");
    }

    public static String decodeString(String encodeStr) {
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // Each entry is a random digit XOR i, written in decimal, so the key length is between
            // 15 and 30.
            key = key + (((int) (Math.random() * 10.0d)) ^ i);
        }
        while (hexDigits.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encodeStr.length() / 2);
        for (int index = 0; index < encodeStr.length(); index += 2) {
            // Each pair of chars makes one byte, so "4a" becomes 74.
            bos.write((hexDigits.indexOf(encodeStr.charAt(index)) << 4) | hexDigits.indexOf(encodeStr.charAt(index + 1)));
        }
        byte[] bytes = bos.toByteArray();
        int len = bytes.length;
        int len2 = key.length();
        int pos = 0;
        while (pos < len) {
            // Key chars cycle by pos % len2, so with a 20-char key, byte 21 reuses key char 1.
            bytes[pos] ^= key.charAt(pos % len2);
            pos++;
        }
        return new String(bytes);
    }
}
