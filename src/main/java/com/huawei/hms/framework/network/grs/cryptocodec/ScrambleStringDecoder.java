/*
 * Maps encoded data back to strings: decodeShorts XORs a run of shorts from a given offset with
 * one key and builds chars, and decodeString converts a hex string to bytes and XORs them against
 * a repeating string of digits. getKeyValue combines a constant with StringHidingRuntime.lookup by
 * XOR. Each call works only on its own arguments and locals.
 */
package com.huawei.hms.framework.network.grs.cryptocodec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ScrambleStringDecoder {

    public static int offset = -49;

    public static int getKeyValue() {
        return 0xffe558ff ^ StringHidingRuntime.lookup("\u06df\u06df\u06e7");
    }

    public static String decodeShorts(short[] shortCodes, int byteCodesOffset, int length,
                                      int key) {
        char[] value = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the short XORed with the key, cut to 16 bits; an offset or
            // length reaching past the array throws.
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
            // indexOf returns -1 for any character outside the table, such as uppercase 'A', so
            // "A3" gives (-1 << 4) | 3, which write cuts to its low 8 bits, 0xF3.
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
