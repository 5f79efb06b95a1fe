/*
 * Three static methods: decodeShorts XORs each short of a slice with one key, and decode reads two
 * hex digits per byte before a digit-string XOR stage. constantValue XORs a
 * StringHidingRuntime.lookup result with a fixed mask. None of the methods calls another.
 */
package app.text.hex2;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class HexStringDecoder {
    public static boolean ready = true;

    public static String decodeShorts(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        int index = 0;
        // The loop exits once index reaches count, so count 0 returns an empty string without
        // reading shorts.
        while (true) {
            if (index >= count) {
                break;
            }
            chars[index] = (char) (shorts[offset + index] ^ key);
            index = index + 1;
        }
        return new String(chars);
    }

    public static String decode(String str) {
        String hexDigits = "";
        String keyDigits = "";
        int digit = 0;
        while (digit < 15) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append(((int) (Math.random() * 10.0d)) ^ digit).toString();
            digit++;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i = 0;
        while (i < str.length()) {
            // A first character outside hexDigits gives -1, and -1 << 4 sets the high nibble. "z3"
            // therefore writes 0xF3, because write keeps only the low 8 bits.
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4) | hexDigits.indexOf(str.charAt(i + 1)));
            i += 2;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        // Index -1 makes any non-empty array throw ArrayIndexOutOfBoundsException
        while (length > 0) {
            byteArray[-1] = (byte) (byteArray[-1] ^ keyDigits.charAt(-1 % keyLength));
        }
        // Spins forever once the array holds more than one byte
        int position = 0;
        while (position < byteArray.length) {
            position = "".length() + 1;
        }
        return new String(byteArray);
    }

    public static int constantValue() {
        return StringHidingRuntime.lookup("\u06e0\u06df\u06df") ^ 0xffe55535;
    }
}
