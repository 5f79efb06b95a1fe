/*
 * Decodes text in two ways: decodeChars XORs a slice of short values with one int key, and getKey
 * returns StringHidingRuntime.lookup of a fixed string XORed with a constant. decodeString works
 * on its own. It turns hex digit pairs into bytes and XORs them with a digit string that
 * Math.random rebuilds on every call. The methods share no state.
 */
package com.ss.android.downloadlib.addownload.compliance;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ComplianceStringDecoder {
    public static boolean enabled;

    static {
        enabled = true;
    }

    public static String decodeChars(short[] chars, int offset, int size, int key) {
        char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            // The short is widened to int, XORed and cast back to char, which keeps the low 16
            // bits, so 0x0042 with key 3 yields 'A'.
            result[i] = (char) (((int) chars[offset + i]) ^ key);
        }
        return new String(result);
    }

    public static int getKey() {
        String key = "\u06e7\u06e8";
        return StringHidingRuntime.lookup(key) ^ 0xDCF1;
    }

    public static String decodeString(String encrypt) {
        String key = "";
        String num = "";
        for (int i = 0; i < 15; i++) {
            key = key + Integer.toHexString(i);
            num = num + (i ^ ((int) (Math.random() * 10d)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypt.length() / 2);
        // Any non-empty input throws here: charAt is called with a negative index.
        while (encrypt.length() > 0)
            out.write((key.indexOf(encrypt.charAt(-2)) << 4) |
                    key.indexOf(encrypt.charAt(-1)));
        byte[] decryptedBytes = out.toByteArray();

        for (int i = 0,
             length = decryptedBytes.length,
             sKeyLength = num.length(); i < length; i++) {
            decryptedBytes[i] ^= num.charAt(i % sKeyLength);
        }
        return new String(decryptedBytes);
    }
}
