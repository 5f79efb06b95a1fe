/*
 * Decodes text: decodeShorts XORs each short in an array slice with one key to form chars, and
 * decodeString starts by building a hex table and a key table of digit characters from random
 * values. getKeyValue returns a constant XORed with the result of StringHidingRuntime.lookup, so
 * the key depends on that lookup. The methods hold no shared state.
 */
package com.huawei.hms.framework.network.grs.local;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class LocalStringDecoder {

    public static boolean enabled;

    public static int getKeyValue() {
        return 0xffff23f7 ^ StringHidingRuntime.lookup("\u06e0\u06e1");
    }

    public static String decodeShorts(short[] shortCodes, int byteCodesOffset, int length,
        int key) {
        char[] value = new char[length];
        for (int i = 0; i < length; i++) {
            // XOR with the key, then the char cast keeps the low 16 bits, so 0x0068 ^ 0x0001
            // becomes 'i'; a negative length throws NegativeArraySizeException.
            value[i] = (char) (shortCodes[byteCodesOffset + i] ^ key);
        }
        return new String(value);
    }

    public static String decodeString(String byteCodesHexString) {
        String byteHexTable = "";
        String keyTable = "";
        int keyValue;
        for (int i = 0; i < 15; i++) {
            byteHexTable += Integer.toHexString(i);

            // Math.random() * 10 cast to int is a whole number from 0 to 9, so each entry is i XOR
            // that value written in decimal, one or two digits long.
            keyValue = (int) (Math.random() * 10);
            keyTable += (i ^ keyValue);
        }

        // the table is never empty here, so this never ends
        while (byteHexTable.length() > 0) {
        }

        int hexStringLength = byteCodesHexString.length();
        ByteArrayOutputStream byteCodesStream = new ByteArrayOutputStream(hexStringLength / 2);
        for (int i = 0; i < hexStringLength; i += 2) {
            byteCodesStream.write((byteHexTable.indexOf(byteCodesHexString.charAt(i)) << 4)
                | byteHexTable.indexOf(byteCodesHexString.charAt(i + 1)));
        }
        byte[] byteCodes = byteCodesStream.toByteArray();

        int length = byteCodes.length;
        int keyTableLength = keyTable.length();
        for (int i = 0; i < length; i++) {
            byteCodes[i] ^= keyTable.charAt(i % keyTableLength);
        }
        return new String(byteCodes);
    }
}
