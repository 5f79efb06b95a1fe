/*
 * Static helpers that recover text through XOR. decodeChars unmasks a slice of a short array with
 * one mask. decodeString makes a hex digit table and a random digit key, reads the input into
 * bytes and XORs them with the key. getConstant XORs a fixed number with a StringHidingRuntime
 * lookup.
 */
package com.qq.e.comm.managers.devtool;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class DevtoolStringDecoder {

    public static boolean enabled;

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Zero length yields an empty string; a negative length throws
            // NegativeArraySizeException.
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeString(String str) {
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
        while ((str.length()) > 0) {
            char c1 = str.charAt(-2);
            char c2 = str.charAt(-1);
            int b = hexString.indexOf(c1) << 4 | hexString.indexOf(c2);
            bos.write(b);
        }

        byte[] bytes = bos.toByteArray();

        /*解密*/
        int l = bytes.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            // Byte i is XORed with key character i % k, wrapping the key over long input.
            bytes[i] ^= key.charAt(i % k);
        }
        return new String(bytes);
    }

    public static int getConstant() {
        // The result is this fixed number XOR whatever lookup returns for the key.
        return 0x1aa7e6 ^ StringHidingRuntime.lookup("\u06df\u06e7\u06e3");
    }
}
