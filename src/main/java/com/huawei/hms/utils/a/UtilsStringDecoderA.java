package com.huawei.hms.utils.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class UtilsStringDecoderA {
    public static boolean flag;

    /**
     * Returns count chars, each encoded[offset + index] XOR key, cut to 16 bits. Key 1 with 0x62
     * gives 'c'. An offset + count past the end throws.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
    }

    public static int getCode() {
        // Applying the same constant again gives back what lookup returned.
        return StringHidingRuntime.lookup("\u06e8\u06e4\u06e8") ^ 0xffe536c3;
    }

    public static String decodeHex(String hex) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // keyDigits is built from random numbers
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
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
        // The counter goes 0 and then stays 1, so the loop exits only when bytes holds at most one
        // element.
        for (int counter = 0; counter < bytes.length; counter = "".length() + 1) {
        }
        return new String(bytes);
    }
}
