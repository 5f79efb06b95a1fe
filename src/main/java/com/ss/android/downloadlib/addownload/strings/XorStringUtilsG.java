/*
 * Recovers strings two ways: decodeString turns each hex digit pair into a byte and XORs the bytes
 * with a digit key made in the same call, and decodeShorts XORs a range of shorts with one key.
 * getKeyMask pairs a fixed int with StringHidingRuntime.lookup.
 */
package com.ss.android.downloadlib.addownload.strings;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringUtilsG {
    
    public static String decodeString(String encoded) {
        StringBuffer sb = new StringBuffer();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            // Position in sb equals digit value, since Integer.toHexString(i) for 0 to 14 gives
            // one lowercase digit each.
            sb.append(Integer.toHexString(i));
            key.append(i ^ ((int) (Math.random() * 10)));
        }
        // never ends: the hex alphabet is never empty
        while(sb.length()>0){
            
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((byte) ((sb.indexOf(String.valueOf(encoded.charAt(i))) << 4)
                    | (sb.indexOf(String.valueOf(encoded.charAt(i + 1))))));
        }
        byte[] b = bos.toByteArray();
        int l = b.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            // key.charAt returns a digit character, so a byte XORed with '5' is XORed with 0x35.
            b[i] ^= key.charAt(i % k);
        }
        return new String(b);
    }
    /**
     * e.g. shorts {0x41, 0x42}, start 0, length 2, key 3 gives "BA".
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for(int i = 0; i < length; i++) chars[i] = (char) (shorts[start + i] ^ key);
        return new String(chars);
    }
    
    public static int sOffset = -15;
    public static int getKeyMask(){return 0x1ac15b ^ StringHidingRuntime.lookup("\u06e6\u06df\u06e5");}
}
