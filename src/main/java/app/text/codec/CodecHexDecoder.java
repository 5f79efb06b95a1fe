/*
 * Static string helpers: decodeShorts XORs a slice of a short array with one key to build a
 * String. decode reads hex-digit pairs into bytes and XORs them with a digit string built from
 * Math.random. constantValue masks an int from StringHidingRuntime.lookup. The methods share no
 * state.
 */
package app.text.codec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CodecHexDecoder {
    public static boolean ready = true;

    public static String decodeShorts(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            // The char cast keeps the low 16 bits, so short 0x61 with key 0x20 gives 0x41, 'A'.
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
            // Each pair packs two nibbles, so "4a" gives (4 << 4) | 10 = 74. An odd-length input
            // makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4) | hexDigits.indexOf(str.charAt(i + 1)));
            i += 2;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        int index = 0;
        while (index < length) {
            byteArray[index] = (byte) (byteArray[index] ^ keyDigits.charAt(index % keyLength));
            index++;
        }
        // Spins forever once the array holds more than one byte
        int position = 0;
        while (position < byteArray.length) {
            position = "".length() + 1;
        }
        return new String(byteArray);
    }

    public static int constantValue() {
        return StringHidingRuntime.lookup("\u06df\u06e8\u06e6") ^ 0xffe557a8;
    }
}
