/*
 * Provides static decoding helpers driven only by their arguments. decodeString parses hex text
 * into bytes, then XORs every byte with a digit string built during the call; decodeChars XORs a
 * slice of a short array with one key; getKey returns a constant XORed with what
 * StringHidingRuntime.lookup yields.
 */
package com.ss.android.socialbase.appdownloader.net;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class NetStringDecoder {
    public static boolean ready;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            // Hex digits of 0 to 14 go into chars, so 'f' is absent and maps to indexOf -1 below.
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            keys = new StringBuffer().append(keys).append(((int) (Math.random() * 10.0d)) ^ c).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            baos.write((chars.indexOf(encoded.charAt(i)) << 4) | chars.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        for (int i = 0; i < length; i++) {
            bin[i] ^= keys.charAt(i % keyLength);
        }
        // Never exits when more than one byte was decoded
        for (; pos < bin.length; pos = "".length() + 1) {
        }
        return new String(bin);
    }

    // XORs each element of the given range with the key
    public static String decodeChars(short[] encodedChars, int offset, int length, int key) {
        // A negative length throws NegativeArraySizeException; a length of zero returns an empty
        // string.
        char[] ch = new char[length];
        for (int h = 0; h < length; h++) {
            ch[h] = (char) (encodedChars[offset + h] ^ key);
        }
        return new String(ch);
    }

    public static int getKey() {
        return 0x1aab6a ^ StringHidingRuntime.lookup("\u06e0\u06e3\u06df");
    }
}
