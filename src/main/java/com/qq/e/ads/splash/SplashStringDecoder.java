/*
 * Holds three static helpers that turn encoded input into strings or numbers. decodeChars XORs
 * each short of a slice with a mask. decodeString builds a hex digit table and a random key, reads
 * the input two characters at a time into a byte stream, and then XORs the bytes with that key.
 * getConstant XORs a fixed number with what StringHidingRuntime.lookup returns for a
 * three-character key.
 */
package com.qq.e.ads.splash;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class SplashStringDecoder {
    public static int value = 65;

    public static int getConstant() {
        return 0x1abaea ^ StringHidingRuntime.lookup("\u06e4\u06e7\u06e7");
    }

    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeString(String str) {
        int pos = 0;
        String hexString = "";
        String key = "";

        // The table holds '0' to 'e', so a digit's index is its value, and each key step adds a
        // random digit 0 to 9 XOR i in decimal, so the key runs from 15 to 30 characters and
        // changes per call.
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
            int b = hexString.indexOf(c1) << 4 | hexString.indexOf(c2);
            bos.write(b);
        }

        byte[] bytes = bos.toByteArray();

        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        /*解密*/
        int l = marker.length();
        int k = key.length();
        for (int i = 0; i < l; i++) {
            bytes[i] ^= key.charAt(i % k);
        }

        for (; pos < bytes.length; pos = "".length() + 1) {
        }

        return new String(bytes);
    }
}
