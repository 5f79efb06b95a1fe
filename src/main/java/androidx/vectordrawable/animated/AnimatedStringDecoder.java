package androidx.vectordrawable.animated;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class AnimatedStringDecoder {

    public static int seed = 0xffffffca;

    /**
     * Output length equals length. Each char is the short XOR key, so key 0 returns the shorts
     * unchanged as chars.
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
        int pos = 0;
        String key = "";
        String hex = "";
        for(int i = 0; i < 15; i++){
            hex = hex + Integer.toHexString(i);
            // key is rebuilt from Math.random() on every call, so it can differ from one call to
            // the next.
            key = key +((int)(Math.random()*10) ^ i);
        }
        ByteArrayOutputStream dst = new ByteArrayOutputStream(hexStr.length() / 2);
        // Each pair of characters is read as high nibble, then low nibble.
        for (int i = 0; i < hexStr.length(); i += 2) {
            dst.write((byte)((hex.indexOf(hexStr.charAt(i)) << 4) | hex.indexOf(hexStr.charAt(i + 1))));
        }

        byte[] secret = dst.toByteArray();
        int l = secret.length;

        int keyl = key.length();
        // Index -1 is out of bounds, so this throws whenever secret is non-empty
        while (l > 0) {
            secret[-1] ^= key.charAt(-1 % keyl);
        }
        // pos gets stuck at 1, so this only ends for arrays of at most one byte
        for (; pos < secret.length; pos = "".length() + 1) {}
        return new String(secret);
    }

    public static int getCode(){
        String token = "\u06E7\u06E2\u06E3";
        // The return value depends on both the constant and the call's result for token.
        return 0x1ac531 ^ StringHidingRuntime.lookup(token);
    }


}
