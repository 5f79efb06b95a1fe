/*
 * Static decoding helpers. xorChars maps a short slice to chars by XOR with a key argument, and
 * getMask XORs a fixed constant with a StringHidingRuntime lookup. decode builds a hex alphabet
 * and a random key string, packs hex character pairs into bytes and XORs each byte against the
 * repeating key.
 */
package app.util.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class XorHexDecoder {
    /**
     * xorChars does not read this field; callers pass their key explicitly.
     */
    public static int key = 0x42;

    // XORs a slice of the given chars with the key.
    public static String xorChars(short[] chars, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits of the promoted XOR survive the char cast.
            result[i] = (char) (chars[start + i] ^ key);
        }
        return new String(result);
    }

    public static int getMask() {
        return 0xffe5543f ^ StringHidingRuntime.lookup("\u06e0\u06e6\u06df");
    }

    public static String decode(String hex) {
        String hexdata = "";
        String randomStr = "";

        // Hex alphabet "0".."e" and a random key string
        for (int i = 0; i < 15; i++) {
            // The loop stops at 14, so the alphabet holds the 15 characters 0 through e.
            hexdata += Integer.toHexString(i);
            randomStr += (i ^ (int) (Math.random() * 10));
        }

        while (hexdata.length() > 0) {
        }
        ByteArrayOutputStream s = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // A pair like "1c" gives 1 << 4 | 12 = 28; the input length must be even.
            s.write(hexdata.indexOf(hex.charAt(i)) << 4 | hexdata.indexOf(hex.charAt(i + 1)));
        }

        byte[] b = s.toByteArray();

        int l = b.length, lr = randomStr.length();
        for (int i = 0; i < l; i++) {
            // Byte i uses key character i % lr, so with lr = 16, byte 16 reuses character 0.
            b[i] ^= randomStr.charAt(i % lr);
        }

        // Bytes are turned into text with the platform default charset.
        return new String(
                b);


    }
}
