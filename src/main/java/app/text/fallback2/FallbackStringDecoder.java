/*
 * Static decoding helpers: decodeShorts XORs shorts with a key into a String. decode parses hex
 * pairs and applies a repeating XOR against a randomly built digit key. constantValue masks an int
 * from StringHidingRuntime.lookup with 0x1ab9e9.
 */
package app.text.fallback2;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class FallbackStringDecoder {
    public static boolean ready = true;

    public static String decodeShorts(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            chars[index] = (char) (shorts[offset + index] ^ key);
            index = index + 1;
        }
        return new String(chars);
    }

    public static int constantValue() {
        // Applying the same 0x1ab9e9 mask to the result recovers the lookup value.
        return StringHidingRuntime.lookup("\u06e4\u06df\u06df") ^ 0x1ab9e9;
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
        // hexDigits is never empty, so this never exits
        while (hexDigits.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i = 0;
        while (i < str.length()) {
            byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4) | hexDigits.indexOf(str.charAt(i + 1)));
            i += 2;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = keyDigits.length();
        int index = 0;
        while (index < length) {
            // The key repeats every keyLength bytes, and its characters '0' to '9' are codes 48 to
            // 57, so byte 0x41 XOR '1' (49) gives 0x70.
            byteArray[index] = (byte) (byteArray[index] ^ keyDigits.charAt(index % keyLength));
            index++;
        }
        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(byteArray);
    }
}
