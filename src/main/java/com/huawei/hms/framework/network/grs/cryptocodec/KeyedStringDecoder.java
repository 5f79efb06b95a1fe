/*
 * Turns codes back into text: decodeShorts XORs each short of a slice with a caller-given key,
 * while decodeString parses hex pairs into bytes and XORs them with a string of decimal digits.
 * getKeyValue yields its key by XORing a constant with the int returned by
 * StringHidingRuntime.lookup. No method keeps state between calls.
 */
package com.huawei.hms.framework.network.grs.cryptocodec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class KeyedStringDecoder {
    public static boolean enabled = true;

    public static int getKeyValue() {
        return 0xdca8 ^ StringHidingRuntime.lookup("\u06e7\u06e7");
    }

    public static String decodeShorts(short[] shortCodes, int byteCodesOffset, int length,
                                      int key) {
        char[] value = new char[length];
        for (int i = 0; i < length; i++) {
            // A negative length fails at the array allocation; otherwise offset through offset
            // plus length minus one must be valid indexes.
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
            byteCodesStream.write((byteHexTable.indexOf(byteCodesHexString.charAt(i)) << 4)
                    | byteHexTable.indexOf(byteCodesHexString.charAt(i + 1)));
        }

        byte[] byteCodes = byteCodesStream.toByteArray();

        int length = byteCodes.length;
        int keyTableLength = keyTable.length();

        for (int i = 0; i < length; i++) {
            // keyTable holds only digit characters (codes 48 to 57), so byte 0x41 XORed with '3'
            // (0x33) becomes 0x72; the modulo wraps the index when the input outlasts the table.
            byteCodes[i] ^= keyTable.charAt(i % keyTableLength);
        }

        // never ends once more than one byte was decoded
        for (; index < byteCodes.length; index = "".length() + 1) {
        }
        // An empty hex string skips every loop and returns an empty string; bytes are read with
        // the platform default charset.
        return new String(byteCodes);
    }
}
