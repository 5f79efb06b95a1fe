package com.ss.android.downloadlib.addownload.stringdecoders;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringUtilsE {
    
    /**
     * Every two hex chars become one byte, e.g. "1a" gives 0x1a; an odd length throws at charAt(i
     * + 1).
     */
    public static String decodeString(String encoded) {
        StringBuffer sb = new StringBuffer();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
            // Random digits mean the key, and so the output, can change between calls.
            key.append(i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((byte) ((sb.indexOf(String.valueOf(encoded.charAt(i))) << 4)
                    | (sb.indexOf(String.valueOf(encoded.charAt(i + 1))))));
        }
        byte[] b = bos.toByteArray();
        // never ends: ee is set back to "a" on every pass
        String ee="a";
        while(ee.length()>0){
            ee="";
            if(ee.length()==0){
                ee="a";
            }
        }
        int l = ee.length();
        int k = key.length();
        for (int i = 0; i < l; i++) {
            b[i] ^= key.charAt(i % k);
        }
        // i stays at 1, so this only ends when at most one byte was decoded
        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
        // Bytes become text in the platform default charset.
        return new String(b);
    }
    /**
     * Reads shorts[start] through shorts[start + length - 1]; any index out of range throws.
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for(int i = 0; i < length; i++) chars[i] = (char) (shorts[start + i] ^ key);
        return new String(chars);
    }
    /**
     * Recomputed on every call; nothing is stored.
     */
    public static int getKeyMask(){return 0xdcb2 ^ StringHidingRuntime.lookup("\u06e4\u06e8");}
    public static boolean sFlag = true;
}
