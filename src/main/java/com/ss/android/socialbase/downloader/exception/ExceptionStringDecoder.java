/*
 * Decodes text three ways with static helpers that share no state: decodeChars XORs a slice of
 * shorts with one int key, computeKey XORs a constant with a StringHidingRuntime.lookup result,
 * and decodeString turns lowercase hex pairs into bytes and XORs them with a digit key string.
 */
package com.ss.android.socialbase.downloader.exception;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ExceptionStringDecoder {
    public static int code = -77;

    /**
     * Needs start + len no greater than chars.length; the char cast keeps the low 16 bits, so 0x44
     * with key 5 becomes 0x41, 'A'.
     */
    public static String decodeChars(short[] chars, int start, int len, int key) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (chars[start + i] ^ key);
        }
        return new String(out);
    }

    public static int computeKey() {
        return 0x1aa736 ^ StringHidingRuntime.lookup("\u06df\u06e0\u06e1");
    }

    public static String decodeString(String input) {
        int x1 = 15;
        String h1 = "";
        String keys = "";
        for (int i = 0; i < x1; i++) {
            h1 += Integer.toHexString(i);
            keys += (i ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);

        for (int i = 0; i < input.length(); i += 2) {
            // The high digit comes first, so "3a" gives (3 << 4) | 10 = 58; an odd-length input
            // makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            int b = (h1.indexOf(input.charAt(i)) << 4) | (h1.indexOf(input.charAt(i + 1)));
            stream.write(b);
        }
        byte[] data = stream.toByteArray();

        // the marker is refilled on every pass, so this never ends
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        int len = marker.length();
        int keyLen = keys.length();
        for (int i = 0; i < len; i++) {
            data[i] ^= keys.charAt(i % keyLen);
        }

        // spins forever when the data is longer than one byte
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }

        return new String(data);
    }
}
