/*
 * Decodes text two ways: decodeString maps hex digit pairs to bytes through their positions in a
 * hex alphabet and XORs them with a digit key built in the same call, while decodeShorts XORs a
 * slice of shorts with a single key.
 */
package com.ss.android.downloadad.api.stringdecoders;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringUtilsD {
    
    public static String decodeString(String encoded) {
        StringBuffer sb = new StringBuffer();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
            key.append(i ^ ((int) (Math.random() * 10)));
        }
        // never ends: the hex alphabet is never empty
        while(sb.length()>0){
            
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // The first digit sets the high four bits and the second the low four: "3c" gives 3 <<
            // 4 | 12 = 60.
            bos.write((byte) ((sb.indexOf(String.valueOf(encoded.charAt(i))) << 4)
                    | (sb.indexOf(String.valueOf(encoded.charAt(i + 1))))));
        }
        byte[] b = bos.toByteArray();
        int l = b.length;
        int k = key.length();
        for (int i = 0; i < l; i++) {
            b[i] ^= key.charAt(i % k);
        }
        return new String(b);
    }
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for(int i = 0; i < length; i++) chars[i] = (char) (shorts[start + i] ^ key);
        return new String(chars);
    }
    
    public static  int sOffset = 36;
    /**
     * Returns the fixed constant XORed with the int that lookup gives for its key.
     */
    public static int getKeyMask(){return 0xdcb0 ^ StringHidingRuntime.lookup("\u06e6\u06e4");}
}
