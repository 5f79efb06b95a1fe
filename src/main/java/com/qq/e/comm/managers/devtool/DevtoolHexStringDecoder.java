/*
 * Decodes XOR-masked data into text. decodeChars XORs each short of a slice with one mask and
 * collects the chars. decodeString reads hex digit pairs into bytes and XORs them with a key of
 * random digits made on each call. getConstant XORs a fixed integer with what
 * StringHidingRuntime.lookup gives for its key; the methods share nothing.
 */
package com.qq.e.comm.managers.devtool;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class DevtoolHexStringDecoder {
    public static int value = -75;

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast keeps the low 16 bits of each XOR result, e.g. 0x61 ^ 0x03 gives 0x62, 'b'.
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static int getConstant() {
        return 0x1aabb8 ^ StringHidingRuntime.lookup("\u06e0\u06e6\u06e7");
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
            // A digit's index in hexString is its value, so the pair becomes high nibble then low
            // nibble, e.g. "0a" gives 10.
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
