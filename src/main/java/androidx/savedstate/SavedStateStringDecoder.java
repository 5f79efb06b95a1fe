package androidx.savedstate;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class SavedStateStringDecoder {
    public static boolean flag = false;

    /**
     * Each char is shorts[start + i] XOR key, cut to 16 bits. A start + length past the array end
     * throws. Example: 0x61 ^ 0x20 gives 'A'.
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            char ch = (char)(shorts[start + i] ^ key);
            chars[i] = ch;
        }
        return new String(chars);
    }

    public static String decodeHex(String hexStr) {
        int pos = 0;
        String key = "";
        String hex = "";
        for(int i = 0; i < 15; i++){
            hex = hex + Integer.toHexString(i);
            key = key +((int)(Math.random()*10) ^ i);
        }
        ByteArrayOutputStream dst = new ByteArrayOutputStream(hexStr.length() / 2);
        // Two input characters make one byte, so a hexStr of odd length makes charAt(i + 1) throw.
        for (int i = 0; i < hexStr.length(); i += 2) {
            dst.write((byte)((hex.indexOf(hexStr.charAt(i)) << 4) | hex.indexOf(hexStr.charAt(i + 1))));
        }

        byte[] secret = dst.toByteArray();

        // m is always reset to "a", so this loop never exits
        String m = "a";
        while (m.length()>0){
            m = "";
            if(m.length()==0) {
                m = "a";
            }
        }
        int l = m.length();

        int keyl = key.length();
        for (int i = 0; i < l; i++) {
            secret[i] ^= key.charAt(i % keyl);
        }
        // pos gets stuck at 1, so this only ends for arrays of at most one byte
        for (; pos < secret.length; pos = "".length() + 1) {}
        return new String(secret);
    }

    public static int getCode(){
        String token = "\u06E3\u06E1\u06E7";
        // The result is the constant XORed with the call's result for token. Editing either one
        // changes the returned code.
        return 0x1ab676 ^ StringHidingRuntime.lookup(token);
    }


}
