package com.huawei.hms.update.b;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class UpdateStringDecoderB {
    public static boolean flag = true;

    /**
     * Each char is encoded[offset + index] XOR key, kept to 16 bits. An offset + count beyond the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] encoded, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (encoded[index + offset] ^ key);
        }
        return new String(chars);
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
            output.write((hexDigits.indexOf(hex.charAt(pos)) << 4) | hexDigits.indexOf(hex.charAt(pos + 1)));
        }
        byte[] bytes = output.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (int index = 0; index < length; index++) {
            // Key chars are '0' to '9', so each byte flips by 0x30 to 0x39. Byte 0x41 with key
            // char '1' becomes 0x70.
            bytes[index] = (byte) (bytes[index] ^ keyDigits.charAt(index % keyLength));
        }
        // The bytes are read with the platform default charset.
        return new String(bytes);
    }

    public static int getCode() {
        return StringHidingRuntime.lookup("\u06e7\u06e3\u06e4") ^ 0x1ac592;
    }
}
