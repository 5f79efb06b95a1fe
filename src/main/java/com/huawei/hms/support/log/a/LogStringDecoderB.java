package com.huawei.hms.support.log.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class LogStringDecoderB  {
    public static int value = 48;

    /**
     * Reads encoded[offset] through encoded[offset + count - 1], XORing each with key. Count 0
     * gives "", and a negative count throws NegativeArraySizeException.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
    }

    public static int getCode() {
        return StringHidingRuntime.lookup("\u06e7\u06e7\u06e6") ^ 0xffe539d9;
    }

    public static String decodeHex(String hex) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // keyDigits is built from random numbers
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // Each entry is i XOR a digit 0 to 9, giving 0 to 15, so keyLength is 15 to 30. For
            // example, i = 6 with 9 appends "15".
            keyDigits = keyDigits + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // hexDigits is never empty, so this loop does not end
        while (hexDigits.length() > 0) {
        }
        // hex-decode the input
        ByteArrayOutputStream output = new ByteArrayOutputStream(hex.length() / 2);
        for (int pos = 0; pos < hex.length(); pos += 2) {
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
}
