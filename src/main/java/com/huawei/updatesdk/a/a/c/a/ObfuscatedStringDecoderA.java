/*
 * Static helpers rebuild text from encoded data. decodeChars XORs a slice of a short array with a
 * mask. decodeString XORs collected bytes with a key of random digits that it builds on each call.
 * getKeyValue mixes a constant with a StringHidingRuntime lookup, and no state is shared between
 * calls.
 */
package com.huawei.updatesdk.a.a.c.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ObfuscatedStringDecoderA {
    public static int mask = -48;

    public static String decodeChars(short[] data, int start, int size, int mask) {
        char[] out = new char[size];
        for (int i = 0; i < size; i++) {
            // Each value is XORed and then cut to 16 bits, so with mask 0x20 the value 0x61 gives
            // 0x41, the char 'A'.
            out[i] = (char) (data[start + i] ^ mask);
        }
        return new String(out);
    }

    public static int getKeyValue() {
        return 0xffe54633 ^ StringHidingRuntime.lookup("\u06e4\u06df\u06e2");
    }

    public static String decodeString(String str) {
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // Each key entry is a random digit from 0 to 9 XORed with i, written as one or two
            // decimal chars, so the key is 15 to 30 chars long.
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
            // The key repeats along the bytes: with a 20-char key, byte 21 uses key char 1.
            bytes[j] ^= key.charAt(j % len2);
            j++;
        }
        return new String(bytes);
    }
}
