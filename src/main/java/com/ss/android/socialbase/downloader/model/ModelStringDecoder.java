/*
 * Static, stateless decoding helpers: decodeChars XORs each short of a slice with a single key,
 * computeKey XORs a constant with the value StringHidingRuntime.lookup returns, and decodeString
 * converts hex digit pairs to bytes, then XORs them with a digit string built from Math.random.
 */
package com.ss.android.socialbase.downloader.model;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ModelStringDecoder {
    public static boolean enabled = false;

    public static String decodeChars(short[] chars, int start, int len, int key) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (chars[start + i] ^ key);
        }
        return new String(out);
    }

    public static int computeKey() {
        return 0xffe53afd ^ StringHidingRuntime.lookup("\u06e7\u06df\u06e6");
    }

    public static String decodeString(String input) {
        int x1 = 15;
        String h1 = "";
        String keys = "";
        for (int i = 0; i < x1; i++) {
            // Integer.toHexString gives lowercase digits, so h1.indexOf maps '0' to 0 and 'a' to
            // 10.
            h1 += Integer.toHexString(i);
            keys += (i ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);

        for (int i = 0; i < input.length(); i += 2) {
            // A pair such as "7c" yields (7 << 4) | 12 = 124; write keeps only the low 8 bits of
            // b.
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
        // Decoding uses the platform default charset.
        return new String(data);
    }
}
