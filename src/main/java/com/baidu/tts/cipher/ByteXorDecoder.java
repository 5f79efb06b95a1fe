/*
 * Static helpers turn encoded data back into text. decodeChars XORs a slice of a short array with
 * an int key. decode reads hex digit pairs into bytes and XORs them with a digit string it builds
 * during the call. getKey combines a constant with a StringHidingRuntime.lookup result. No state
 * is shared, so the methods can be called in any order.
 */
package com.baidu.tts.cipher;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 密钥解密类
 * 将整型密钥数字转换为字符，用于解密
 */

public class ByteXorDecoder {

    public static boolean enabled;

    /**
     * Reads chars[start] through chars[start + length - 1], so start + length must stay within the
     * array. Length 0 returns an empty string. Because the compound XOR narrows to short, only the
     * low 16 bits of key count.
     */
    public static String decodeChars(short[] chars, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            short c = chars[start + i];
            c ^= key;
            result[i] = (char) c;
        }
        return new String(result);
    }
    public static String decode(String ciphertext) {

        String h = "";
        String key = "";
        // Gives h the hex digits of 0 to 14, "0123456789abcde". Each step also appends the decimal
        // form of i XOR a random 0 to 9 to key.
        for (int i = 0; i < 15; i++) {
            h = h + Integer.toHexString(i);
            key = key + (i ^ ((int) (Math.random() * 10)));
        }
        // 此循环不会结束
        while (h.length() > 0) {
        }
        /**
         * 解密
         */
        ByteArrayOutputStream baos = new ByteArrayOutputStream(ciphertext.length() / 2);
        // Each character pair becomes one byte: the two positions in h are packed high nibble
        // first, so "1a" becomes 1 << 4 | 10 = 26.
        for (int i = 0; i < ciphertext.length(); i += 2) {
            baos.write((h.indexOf(ciphertext.charAt(i)) << 4 | h.indexOf(ciphertext.charAt(i + 1))));
        }

        byte[] decoded = baos.toByteArray();

        for (int i = 0, length = decoded.length, klen = key.length(); i < length; i++) {
            decoded[i] = (byte) (decoded[i] ^ key.charAt(i % klen));

        }

        return new String(decoded);
    }
    public static int getKey() {
        return 0xffe548a4 ^ StringHidingRuntime.lookup("\u06e3\u06e7\u06e8");
    }
}
