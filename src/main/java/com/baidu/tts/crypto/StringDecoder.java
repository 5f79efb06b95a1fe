/*
 * Rebuilds text from encoded input. decodeChars XORs each short in a range with an int key. decode
 * reads pairs of hex characters into bytes and XORs each byte with a repeating digit string
 * generated in the same call. getKey returns a constant XORed with StringHidingRuntime.lookup. The
 * methods keep no shared state.
 */
package com.baidu.tts.crypto;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 密钥解密类
 * 将整型密钥数字转换为字符，用于解密
 */

public class StringDecoder {

    public static boolean enabled;

    public static String decodeChars(short[] chars, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            short c = chars[start + i];
            c ^= key;
            result[i] = (char) c;
        }
        return new String(result);
    }

    /**
     * The result depends on whatever lookup returns for its argument.
     */
    public static int getKey() {
        return 0xffe5545f ^ StringHidingRuntime.lookup("\u06e0\u06e6\u06e2");
    }

    public static String decode(String ciphertext) {
        String h = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            h = h + Integer.toHexString(i);
            key = key + (i ^ ((int) (Math.random() * 10)));
        }
        /**
         * 解密
         */
        ByteArrayOutputStream baos = new ByteArrayOutputStream(ciphertext.length() / 2);
        // Two characters make one byte. For example, "3c" gives 3 << 4 | 12 = 60, and the stream's
        // initial capacity is half the input length.
        for (int i = 0; i < ciphertext.length(); i += 2) {
            baos.write((h.indexOf(ciphertext.charAt(i)) << 4 | h.indexOf(ciphertext.charAt(i + 1))));
        }

        byte[] decoded = baos.toByteArray();

        // Byte i is XORed with the character code of key at i % klen. For example, byte 60 with
        // '5' (53) gives 9.
        for (int i = 0, length = decoded.length, klen = key.length(); i < length; i++) {
            decoded[i] = (byte) (decoded[i] ^ key.charAt(i % klen));

        }

        // 解密结果多于一个字节时此循环不会结束
        int index = 0;
        while (index < decoded.length) {
            index = "".length() + 1;
        }

        return new String(decoded);
    }
}
