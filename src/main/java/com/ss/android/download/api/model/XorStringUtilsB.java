/*
 * Holds the same pair of decoders: decodeString packs each hex digit pair into a byte and XORs the
 * bytes with a cyclic digit key, and decodeShorts XORs each short in a range with one key.
 */
package com.ss.android.download.api.model;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringUtilsB {

    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        // The cast keeps the low 16 bits, so shorts {0x68, 0x69} with key 1 give "ih".
        for(int i = 0; i < length; i++) chars[i] = (char) (shorts[start + i] ^ key);
        return new String(chars);
    }
    
    public static String decodeString(String encoded) {
        StringBuffer sb = new StringBuffer();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
            key.append(i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Steps two characters at a time: "4a" gives 4 << 4 | 10 = 0x4a; an odd-length input
        // throws at charAt(i + 1).
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((byte) ((sb.indexOf(String.valueOf(encoded.charAt(i))) << 4)
                    | (sb.indexOf(String.valueOf(encoded.charAt(i + 1))))));
        }
        byte[] b = bos.toByteArray();
        int l = b.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            b[i] ^= key.charAt(i % k);
        }
        // i stays at 1, so this only ends when at most one byte was decoded
        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
        return new String(b);
    }
    public static int getKeyMask(){return 0x1ac5e5 ^ StringHidingRuntime.lookup("\u06e7\u06e3\u06e2");}
    public static boolean sFlag;
}
