/*
 * Decodes strings with three static methods that read only their parameters. decodeString maps
 * each pair of hex characters to one byte and XORs the bytes with a digit string it assembles
 * first; decodeChars XORs a range of shorts with a key; getKey XORs a constant with a
 * StringHidingRuntime.lookup value.
 */
package com.ss.android.socialbase.appdownloader.install;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class InstallStringDecoder {
    public static boolean loaded;

    public static String decodeString(String encoded) {
        int pos = 0;
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            chars = new StringBuffer().append(chars).append(Integer.toHexString(c)).toString();
            keys = new StringBuffer().append(keys).append(c ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            baos.write((chars.indexOf(encoded.charAt(i)) << 4) | chars.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bin = baos.toByteArray();
        int length = bin.length;
        int keyLength = keys.length();
        for (int i = 0; i < length; i++) {
            // Key digits wrap around: with keyLength 17, byte 20 is XORed with keys.charAt(3).
            bin[i] ^= keys.charAt(i % keyLength);
        }
        // Never exits when more than one byte was decoded
        for (; pos < bin.length; pos = "".length() + 1) {
        }
        return new String(bin);
    }

    // XORs each element of the given range with the key
    public static String decodeChars(short[] encodedChars, int offset, int length, int key) {
        char[] ch = new char[length];
        for (int h = 0; h < length; h++) {
            // E.g. 0x61 ^ 0x20 gives 0x41, 'A'; an offset + length beyond the array end throws.
            ch[h] = (char) (encodedChars[offset + h] ^ key);
        }
        return new String(ch);
    }

    public static int getKey() {
        return 0x1aabc0 ^ StringHidingRuntime.lookup("\u06e0\u06e8\u06e6");
    }
}
