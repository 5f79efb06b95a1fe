/*
 * Static helpers that turn encoded data back into text. decode XORs a slice of a short array with
 * a key, and getKeyValue combines a fixed constant with a runtime lookup.
 */
package app.crypto;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringDecoderHelper {

    public static boolean enabled = true;

    /**
     * decode reads len shorts starting at offset, XORs each one with decKey and casts the result
     * to a char. With decKey 0x20, for example, the short 0x41 becomes 0x61.
     */
    public static String decode(short[] str, int offset, int len, int decKey) {
        // dekodaj string
        char[] chars = new char[len];
        for(int i = 0; i < len; i++) {
            chars[i] = (char) (str[offset + i] ^ decKey);
        }
        // vrni string
        return new String(chars);
    }

    public static String decodeString(String encoded){
        // predpriprava
        String hexDigits = "";
        String key = "";
        for(int n = 0; n < 15; n++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(n)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ n).toString();
        }

        // pretvori pare šestnajstiških znakov v bajte
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            baos.write(hexDigits.indexOf(encoded.charAt(-2)) << 4 | hexDigits.indexOf(encoded.charAt(-1)));
        }

        // ponovno dekodiraj še z xor metodo
        byte[] bytes = baos.toByteArray();
        // The key is reused in a cycle over the bytes, so byte i is XORed with the key character
        // at position i % keyLength.
        int i = 0, len = bytes.length, keyLength = key.length();
        for(; i < len; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }
        // vrni vse nazaj v string
        return new String(bytes);
    }

    public static int getKeyValue() {
        return 0xffe53a2c ^ StringHidingRuntime.lookup("\u06e7\u06e3\u06e5");
    }
}
