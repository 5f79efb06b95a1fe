/*
 * Provides decoding helpers. decodeChars XORs a short range with an int key into chars. decode
 * maps hex digit pairs to bytes and XORs them with a digit string made in the same call. getKey
 * mixes a constant with StringHidingRuntime.lookup by XOR. The methods share nothing, and the
 * field key is not read by decode, which has its own local key.
 */
package com.baidu.tts.util;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 弱密钥解密类
 * 不保证解密后的字符串是实际字符串
 */

public class ChunkedXorDecoder {

    public static int key = 81;

    /**
     * For length 0 the loop is skipped and an empty string is returned, whatever start is.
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
        // The loop steps by two, so an odd-length input fails at charAt(i + 1) with
        // StringIndexOutOfBoundsException.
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
        return 0x1ac8c3 ^ StringHidingRuntime.lookup("\u06e8\u06e0\u06e6");
    }
}
