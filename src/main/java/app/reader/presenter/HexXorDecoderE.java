/*
 * Turns hex text into bytes and XORs them with a key of decimal digits that Math.random builds
 * anew on each call. It then returns the bytes as a String. Beside it sit the common short-to-char
 * XOR and a constant XORed with a StringHidingRuntime lookup.
 */
package app.reader.presenter;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderE {

    public static int fillerValue = 12;

    public static int keyE() {
        return 0x1aba40 ^ StringHidingRuntime.lookup("\u06e4\u06e1\u06e3");
    }

    /**
     * Output length equals length; the shorts read are offset to offset+length-1, each XORed with
     * key.
     */
    public static String xorShortsToString(short[] shorts, int offset, int length, int key) { char[] chars = new char[length]; for (int i = 0; i < length; i++) { chars[i] = (char) (shorts[offset + i] ^ key); } return new String(chars); }

    public static String decodeHexXor(String hexString) {
        String dig = "";
        String decoderKey = "";
        for (int i = 0; i < 15; i++) {
            dig = dig + Integer.toHexString(i);
            // Each of the 15 steps appends i XOR a draw from 0 to 9, e.g. 7 XOR 2 gives "5".
            decoderKey = decoderKey + (i ^ ((int) (Math.random() * 10)));
        }
        // The buffer is sized for one byte per two hex characters.
        ByteArrayOutputStream bs = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i = i + 2) {
            // High digit shifted by four, OR'd with the low digit: "a1" gives 10<<4 | 1 = 161.
            bs.write(dig.indexOf(hexString.charAt(i)) << 4 | dig.indexOf(hexString.charAt(i + 1)));
        }
        byte[] bytes = bs.toByteArray();

        String guard = "a";
        // never ends: the guard is always set back to "a"
        while (guard.length() > 0) {
            guard = "";
            if(guard.length() == 0) {
                guard = "a";
            }
        }
        int decoderKeyLength = guard.length();
        int l = decoderKey.length();
        for (int i = 0; i < decoderKeyLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ decoderKey.charAt(i % l));
        }
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
