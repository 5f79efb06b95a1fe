package androidx.arch.core.util;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ArchStringDecoderA {

    public static boolean flag;

    public static int getCode() {
        return 0xffe53e8f ^ StringHidingRuntime.lookup("\u06e6\u06e0\u06e1");
    }
    
    /**
     * A negative length throws before any char is read; short values are sign-extended before the
     * XOR.
     */
    public static String decodeShorts(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }
    public static String decodeHex(String data) {
        String hex = "", ikey = "";
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            ikey += (((int)(Math.random()*10)) ^ i);
        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream(data.length()/2);
        // "".length() is 0 and "  ".length() is 2, so i walks 0, 2, 4 over char pairs.
        for(int i = "".length(); i < data.length(); i+="  ".length()) {
            // i + "   ".length() - 2 is i + 1, the low-nibble char; an odd-length data throws
            // here.
            bs.write((hex.indexOf(data.charAt(i)) << 4) | hex.indexOf(data.charAt(i+"   ".length() - 2)));
        }
        byte[] bytes = bs.toByteArray();
        int rowlen = bytes.length;
        int keylen = ikey.length();
        // index -1 is always out of bounds, so any non-empty result throws here
        while(rowlen > "".length()) {
            bytes[-1] ^= ikey.charAt(-1 % keylen);
        }
        for(int i = 0; i < bytes.length; i =  + 1)
        {
        }
        return new String(bytes);
    }
}
