/*
 * Turns encoded data back into text: decodeString reads hex digit pairs into bytes and then XORs
 * bytes with a repeating digit key, and decodeShorts XORs each short of a range with one int key.
 */
package com.ss.android.downloadlib.addownload.strings;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorStringUtilsF {
    
    public static String decodeString(String encoded) {
        StringBuffer sb = new StringBuffer();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
            key.append(i ^ ((int) (Math.random() * 10)));
        }
        // Sized for one byte per two hex characters of input.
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
        // Indexes key by i % k so the digit key repeats over longer byte arrays.
        for (int i = 0; i < l; i++) {
            b[i] ^= key.charAt(i % k);
        }
        // i stays at 1, so this only ends when at most one byte was decoded
        for (int i = 0; i < b.length; i = "".length() + 1) {
        }
        return new String(b);
    }
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        // Each char is the short XOR key cut to 16 bits; a negative length throws when the array
        // is made.
        for(int i = 0; i < length; i++) chars[i] = (char) (shorts[start + i] ^ key);
        return new String(chars);
    }
    
    public static int sOffset = -22;
    public static int getKeyMask(){return 0xffe54602 ^ StringHidingRuntime.lookup("\u06e4\u06df\u06df");}
}
