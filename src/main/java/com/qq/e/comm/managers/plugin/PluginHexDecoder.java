package com.qq.e.comm.managers.plugin;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class PluginHexDecoder {
    public static boolean initialized;

    // XORs each short of the given range with the key.
    public static String decodeShorts(short[] chars, int offset, int length, int key) {
        char[] value = new char[length];
        for (int index = 0; index < length; ++index) {
            // Sign extension of the short does not matter, because the char cast keeps only the
            // low 16 bits.
            value[index] = (char) (chars[offset + index] ^ key);
        }
        return new String(value);
    }

    public static int getKey() {
        return StringHidingRuntime.lookup("\u06e5\u06e3\u06e2") ^ 1752606;
    }

    // Reads the input as pairs of the digits 0-e, then XORs the bytes with random digits.
    public static String decode(String encoded) {
        String digits = "";
        String noise = "";
        for (int index = 0; index < 15; ++index) {
            // Builds 0123456789abcde, so f and capital letters are not digits here.
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            noise = new StringBuffer().append(noise).append(((int) (Math.random() * 10)) ^ index).toString();
        }

        ByteArrayOutputStream buf = new ByteArrayOutputStream(encoded.length() / 2);
        for (int index = 0; index < encoded.length(); index += 2) {
            // Pairs are high nibble then low, so "1a" writes 26. Odd-length input throws, and a
            // null input throws on length().
            buf.write((digits.indexOf(encoded.charAt(index)) << 4) | digits.indexOf(encoded.charAt(index + 1)));
        }
        byte[] bytes = buf.toByteArray();

        int length = bytes.length;
        int noiseLength = noise.length();
        // Fails with an out-of-bounds index as soon as there is any byte.
        while (length > 0) {
            bytes[-1] = (byte) (bytes[-1] ^ noise.charAt(-1 % noiseLength));
        }
        for (int position = 0; position < bytes.length; position = "".length() + 1) {
        }
        // Empty input returns an empty string.
        return new String(bytes);
    }
}
