/*
 * Static XOR helpers: decodeChars maps a short array slice through a mask into characters, and
 * decodeString builds a hex digit table and a random numeric key, turns digit pairs into bytes and
 * XORs each byte with the key. getConstant combines a fixed integer with a StringHidingRuntime
 * lookup result; the methods are independent of each other.
 */
package com.qq.e.comm.constants;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ConstantsStringDecoder {
    public static int value = 34;

    public static int getConstant() {
        return 0xffe539a8 ^ StringHidingRuntime.lookup("\u06e7\u06e8\u06e0");
    }

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeString(String str) {
        String hexString = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            // Integer.toHexString(i) for 0 to 14 gives '0' to 'e', so indexOf on this table
            // returns a digit's numeric value.
            hexString += Integer.toHexString(i);
            key += (((int) (Math.random() * 10)) ^ i)
                    + "";
        }

        while (hexString.length() > 0) {
        }

        /*初始化byte流大小*/
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        /*将字符串转为byte数组*/
        for (int i = 0; i < str.length(); i = i + 2) {
            char c1 = str.charAt(i);
            char c2 = str.charAt(i + 1);
            int b = hexString.indexOf(c1) << 4 | hexString.indexOf(c2);
            bos.write(b);
        }

        byte[] bytes = bos.toByteArray();

        /*解密*/
        int l = bytes.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            // The key repeats every k bytes, so byte i takes key character i % k.
            bytes[i] ^= key.charAt(i % k);
        }

        return new String(bytes);
    }
}
