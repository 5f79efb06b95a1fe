package com.huawei.hms.support.log.a;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class LogStringDecoderA  {
    public static boolean flag = true;

    /**
     * Each char is encoded[offset + index] XOR key, cut to 16 bits, so key 1 with 0x62 gives 'c'.
     * An offset + count past the array end throws.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
    }

    public static int getCode() {
        return StringHidingRuntime.lookup("\u06e0\u06e2\u06e7") ^ 0x1aab35;
    }

    public static String decodeHex(String hex) {
        String hexDigits = "";
        String keyDigits = hexDigits;
        // keyDigits is built from random numbers
        for (int i = 0; i < 15; i++) {
            // Digits run 0 to e only, so 'f' and uppercase letters get -1 from indexOf below.
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ ((int) (Math.random() * 10.0d)));
        }
        // hex-decode the input
        ByteArrayOutputStream output = new ByteArrayOutputStream(hex.length() / 2);
        for (int pos = 0; pos < hex.length(); pos += 2) {
            output.write((hexDigits.indexOf(hex.charAt(pos)) << 4) | hexDigits.indexOf(hex.charAt(pos + 1)));
        }
        byte[] bytes = output.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        // indexes -1, so any non-empty input throws here
        while (length > 0) {
            bytes[-1] ^= keyDigits.charAt(-1 % keyLength);
        }
        // Reached only with empty input, where bytes.length is 0 and the result is "".
        for (int index = 0; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
