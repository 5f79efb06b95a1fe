package com.huawei.updatesdk.a.b.b.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers rebuild text. decodeChars XORs a range of shorts with a mask. decodeString turns
 * hex pairs into bytes and XORs each byte with a key of random digits that it creates on each
 * call. getKey XORs a constant with a StringHidingRuntime lookup, and nothing is shared between
 * calls.
 */
public class ObfuscatedStringDecoderF {
    public static int flag = 89;

    public static String decodeChars(short[] c, int start, int size, int mask) {
        char[] out = new char[size];
        for (int i = 0; i < size; i++) {
            // With mask 0x20, the value 0x61 yields 0x41, 'A'.
            out[i] = (char) (c[start + i] ^ mask);
        }
        return new String(out);
    }

    public static int getKey() {
        return 0x1ac5b7 ^ StringHidingRuntime.lookup("\u06e7\u06e6\u06e3");
    }

    public static String decodeString(String strBase) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // The alphabet is "0123456789abcde", and each key part is a random digit XOR i, one or
            // two chars long.
            key = key + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(strBase.length() / 2);
        for (int index = 0; index < strBase.length(); index += 2) {
            // The pair "4a" gives (4 << 4) | 10 = 74.
            bos.write((hexDigits.indexOf(strBase.charAt(index)) << 4) | hexDigits.indexOf(strBase.charAt(index + 1)));
        }
        byte[] bytes = bos.toByteArray();
        int len = bytes.length;
        int len2 = key.length();
        for (int j = 0; j < len; j++) {
            // The key cycles: byte 21 of a 20-char key uses key char 1.
            bytes[j] ^= key.charAt(j % len2);
        }
        for (; pos < bytes.length; pos = "".length() + 1) {
        }
        return new String(bytes);
    }
}
