/*
 * Decodes text in two ways: decodeShorts XORs a slice of a short array with one key, and
 * decodeString reads hex pairs into bytes, then XORs each byte with a table of digit characters.
 * getKeyValue XORs a fixed constant with StringHidingRuntime.lookup, so its result rests on that
 * call. The methods share no state.
 */
package com.huawei.hms.framework.network.grs.cryptocodec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CipherStringDecoder {
    public static boolean enabled = true;

    public static int getKeyValue() {
        return 0xffe5494c ^ StringHidingRuntime.lookup("\u06e3\u06e3\u06e5");
    }

    public static String decodeShorts(short[] shortCodes, int byteCodesOffset, int length,
        int key) {
        char[] value = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast keeps the low 16 bits, so 0x0068 ^ 0x0001 gives 'i'; offset plus length
            // past the array end throws ArrayIndexOutOfBoundsException.
            value[i] = (char) (shortCodes[byteCodesOffset + i] ^ key);
        }
        return new String(value);
    }

    public static String decodeString(String byteCodesHexString) {
        int index = 0;
        String byteHexTable = "";
        String keyTable = "";
        int keyValue;
        for (int i = 0; i < 15; i++) {
            byteHexTable += Integer.toHexString(i);
            keyValue = (int) (Math.random() * 10);
            keyTable += (i ^ keyValue);
        }

        int hexStringLength = byteCodesHexString.length();
        ByteArrayOutputStream byteCodesStream = new ByteArrayOutputStream(hexStringLength / 2);
        for (int i = 0; i < hexStringLength; i += 2) {
            // Two characters make one byte, high nibble first: "1a" gives (1 << 4) | 10 = 26; an
            // odd-length input throws at charAt(i + 1).
            byteCodesStream.write((byteHexTable.indexOf(byteCodesHexString.charAt(i)) << 4)
                    | byteHexTable.indexOf(byteCodesHexString.charAt(i + 1)));
        }

        byte[] byteCodes = byteCodesStream.toByteArray();

        int length = byteCodes.length;
        int keyTableLength = keyTable.length();

        for (int i = 0; i < length; i++) {
            byteCodes[i] ^= keyTable.charAt(i % keyTableLength);
        }

        // never ends once more than one byte was decoded
        for (; index < byteCodes.length; index = "".length() + 1) {
        }
        return new String(byteCodes);
    }
}
