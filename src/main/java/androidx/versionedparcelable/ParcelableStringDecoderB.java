package androidx.versionedparcelable;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ParcelableStringDecoderB {

    public static int seed = 0xffffffb1;

    /**
     * Example: short 0x48 with key 0x20 gives 0x68, 'h'. A start + length past the end throws.
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            char ch = (char) (shorts[start + i] ^ key);
            chars[i] = ch;
        }
        return new String(chars);
    }

    public static String decodeHex(String hexStr) {
        String key = "";
        String hex = "";
        for(int i = 0; i < 15; i++){
            hex = hex + Integer.toHexString(i);
            key = key +((int)(Math.random()*10) ^ i);
        }
        // hex is never empty, so this loop never exits
        while (hex.length() > 0) {}
        ByteArrayOutputStream dst = new ByteArrayOutputStream(hexStr.length() / 2);
        // Two characters per byte. Odd-length input throws at charAt(i + 1).
        for (int i = 0; i < hexStr.length(); i += 2) {
            dst.write((byte)((hex.indexOf(hexStr.charAt(i)) << 4) | hex.indexOf(hexStr.charAt(i + 1))));
        }

        byte[] secret = dst.toByteArray();
        int l = secret.length;

        int keyl = key.length();
        for (int i = 0; i < l; i++) {
            // The key repeats cyclically over secret through i % keyl.
            secret[i] ^= key.charAt(i % keyl);
        }
        return new String(secret);
    }

    public static int getCode(){
        String token = "\u06E3\u06E2\u06E5";
        // The result is the constant XORed with the call's result for token.
        return 0xffe54983 ^ StringHidingRuntime.lookup(token);
    }


}
