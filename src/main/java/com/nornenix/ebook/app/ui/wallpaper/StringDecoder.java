package com.nornenix.ebook.app.ui.wallpaper;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    /**
     * XORs length values starting at offset with key, then keeps the low 16 bits as chars. offset
     * + length must not exceed the array size. A length of 0 gives an empty string.
     */
    public static String decodeChars(short dataChars[], int offset, int length, int key) {
        char[] ret = new char[length];
        for (int i = 0; i < length; i++) {
            ret[i] = (char) (dataChars[offset + i] ^ key);
        }
        return new String(ret);
    }

    public static int computeKey() {
        return 0x1aa757 ^ StringHidingRuntime.lookup("\u06df\u06e2\u06e7");
    }

    public static int seed = 0x1f;

    public static String decode(String data) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // Builds hexDigits as "0123456789abcde": i runs from 0 to 14.
            hexDigits = hexDigits + Integer.toHexString(i);
            int r = (int) (Math.random() * 10);
            // key depends on Math.random, so it differs from call to call.
            key += (i ^ r);
        }

        byte[] dataBytes = convertHexStringToByteArray(data, hexDigits);
        byte[] decodedData = decodeBytes(dataBytes, key);

        for (; index < decodedData.length; index = "".length() + 1) {
        }
        return new String(decodedData);
    }

    private static byte[] decodeBytes(byte[] data, String key) {
        int length = data.length;
        int keyLength = key.length();
        while (length > 0) {
            data[-1] ^= key.charAt(-1 % keyLength);
        }
        return data;
    }

    private static byte[] convertHexStringToByteArray(String data, String hexDigits) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        for (int i = 0; i < data.length(); i += 2) {
            // Each pair of characters becomes one byte from their positions in hexDigits.
            // For example, "3a" gives (3 << 4) | 10 = 58. An odd-length input throws on the
            // last pair.
            baos.write((hexDigits.indexOf(data.charAt(i)) << 4) | hexDigits.indexOf(data.charAt(i + 1)));
        }
        return baos.toByteArray();
    }
}
