/*
 * Static helpers return text derived from their parameters alone: decodeString prepares a hex
 * alphabet and a per-call digit string and XORs its output bytes with those digits, decodeChars
 * XORs selected shorts with an int key, and getKey XORs a constant with a lookup value.
 */
package com.ss.android.socialbase.appdownloader.install.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class LegacyStringDecoder {
    public static boolean enabled;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            // Appends each index XORed with a random digit, so the key text changes per call;
            // being at least 15 long, it keeps pos % keyLength from dividing by zero.
            keys = new StringBuffer().append(keys).append(c ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Negative indexes make this fail for any non-empty input
        while (encoded.length() > 0) {
            baos.write((chars.indexOf(encoded.charAt(-2)) << 4) | chars.indexOf(encoded.charAt(-1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        for (; pos < length; pos++) {
            bin[pos] ^= keys.charAt(pos % keyLength);
        }
        // new String(bin) decodes the bytes using the platform default charset.
        return new String(bin);
    }

    // XORs each element of the given range with the key
    public static String decodeChars(short[] encodedChars, int offset, int length, int key) {
        char[] ch = new char[length];
        for (int h = 0; h < length; h++) {
            ch[h] = (char) (encodedChars[offset + h] ^ key);
        }
        return new String(ch);
    }

    public static int getKey() {
        return 0xffe558bb ^ StringHidingRuntime.lookup("\u06df\u06df\u06e0");
    }
}
