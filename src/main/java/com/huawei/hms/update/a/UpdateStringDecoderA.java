package com.huawei.hms.update.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class UpdateStringDecoderA {
    public static boolean flag = true;

    /**
     * XORing the result with the same constant again gives back what lookup returned.
     */
    public static int getCode() {
        return StringHidingRuntime.lookup("\u06df\u06e8\u06e2") ^ 0x1aa802;
    }

    public static String decodeHex(String hex) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // keyDigits is built from random numbers
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // hexDigits is never empty, so this loop does not end
        while (hexDigits.length() > 0) {
        }
        // hex-decode the input
        ByteArrayOutputStream output = new ByteArrayOutputStream(hex.length() / 2);
        for (int pos = 0; pos < hex.length(); pos += 2) {
            // Odd-length input throws at charAt(pos + 1). write keeps the low eight bits, so "f0"
            // gives -16, stored as 0xF0.
            output.write((hexDigits.indexOf(hex.charAt(pos)) << 4) | hexDigits.indexOf(hex.charAt(pos + 1)));
        }
        byte[] bytes = output.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (int index = 0; index < length; index++) {
            bytes[index] = (byte) (bytes[index] ^ keyDigits.charAt(index % keyLength));
        }
        return new String(bytes);
    }

    /**
     * Count 0 yields "". XORing the result with the same key restores the original values.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
    }
}
