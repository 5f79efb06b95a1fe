/*
 * Turns encoded data into strings by XOR: decodeChars unmasks a slice of a short array, and
 * decodeString reads pairs of hex digits into bytes and XORs them with a key it builds on each
 * call. getConstant XORs a fixed number with a value from StringHidingRuntime, and the three
 * methods share no state, so they can be called in any order.
 */
package com.qq.e.ads.rewardvideo;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class RewardVideoStringDecoder {
    public static boolean enabled;

    public static int getConstant() {
        return 0xffe54d00 ^ StringHidingRuntime.lookup("\u06e2\u06e4\u06e6");
    }

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short XOR the mask is cut to 16 bits by the cast, e.g. 0x48 ^ 0x01 gives 0x49,
            // the letter 'I'.
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeString(String str) {
        int pos = 0;
        String hexString = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            hexString += Integer.toHexString(i);
            key += (((int) (Math.random() * 10)) ^ i)
                    + "";
        }

        /*初始化byte流大小*/
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        /*将字符串转为byte数组*/
        for (int i = 0; i < str.length(); i = i + 2) {
            char c1 = str.charAt(i);
            char c2 = str.charAt(i + 1);
            // Two hex digits make one byte, e.g. "4a" gives 4 << 4 | 10 = 74.
            int b = hexString.indexOf(c1) << 4 | hexString.indexOf(c2);
            bos.write(b);
        }

        byte[] bytes = bos.toByteArray();

        /*解密*/
        int l = bytes.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            bytes[i] = ((byte) (bytes[i] ^ key.charAt(i % k)));
        }

        for (; pos < bytes.length; pos = "".length() + 1) {
        }

        return new String(bytes);
    }
}
