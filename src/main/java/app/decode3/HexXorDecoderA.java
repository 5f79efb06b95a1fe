/*
 * Parses pairs of hex digits into bytes, XORs them with a digit key drawn at random on each call,
 * and returns them as a String. It also XORs a short array into chars and mixes a constant with a
 * StringHidingRuntime lookup. The methods share no state.
 */
package app.decode3;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderA {

    public static int fillerValue = -47;

    public static int keyA() {
        // XOR of the constant with the int the lookup returns.
        return 0xffe53af6 ^ StringHidingRuntime.lookup("\u06e7\u06df\u06e6");
    }

    public static String xorShortsToString(short[] shorts, int offset, int length, int key) { char[] chars = new char[length]; for (int i = 0; i < length; i++) { chars[i] = (char) (shorts[offset + i] ^ key); } return new String(chars); }

    public static String decodeHexXor(String hexString) {
        String dig = "";
        String decoderKey = "";
        for (int i = 0; i < 15; i++) {
            dig = dig + Integer.toHexString(i);
            decoderKey = decoderKey + (i ^ ((int) (Math.random() * 10)));
        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i = i + 2) {
            // Each pair becomes one byte, high digit first: "3c" gives 3<<4 | 12 = 60.
            bs.write(dig.indexOf(hexString.charAt(i)) << 4 | dig.indexOf(hexString.charAt(i + 1)));
        }
        byte[] bytes = bs.toByteArray();
        int decoderKeyLength = decoderKey.length();
        int l = bytes.length;
        // fails on the first pass for any non-empty input
        while (l > 0) {
            bytes[-1] ^= decoderKey.charAt(-1 % decoderKeyLength);
        }
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
