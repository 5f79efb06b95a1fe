package com.huawei.hms.utils.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class UtilsStringDecoderB  {
    public static int value = -37;

    /**
     * Each char is encoded[offset + index] XOR key. Count 0 yields "", and a negative count throws
     * NegativeArraySizeException.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
    }

    public static int getCode() {
        return StringHidingRuntime.lookup("\u06e5\u06e5\u06df") ^ 0x1abe23;
    }

    public static String decodeHex(String hex) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // keyDigits is built from random numbers
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            // Each entry is i XOR 0 to 9, giving 0 to 15, so keyLength is 15 to 30. For example, i
            // = 6 with 9 appends "15".
            keyDigits = keyDigits + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // hex-decode the input
        ByteArrayOutputStream output = new ByteArrayOutputStream(hex.length() / 2);
        for (int pos = 0; pos < hex.length(); pos += 2) {
            output.write((hexDigits.indexOf(hex.charAt(pos)) << 4) | hexDigits.indexOf(hex.charAt(pos + 1)));
        }
        byte[] bytes = output.toByteArray();
        // marker is always reset to "a", so this loop does not end
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        int keyLength = keyDigits.length();
        for (int index = 0; index < length; index++) {
            bytes[index] = (byte) (bytes[index] ^ keyDigits.charAt(index % keyLength));
        }
        // The counter goes 0 and then stays 1, so the loop ends only for zero or one byte.
        for (int counter = 0; counter < bytes.length; counter = "".length() + 1) {
        }
        return new String(bytes);
    }
}
