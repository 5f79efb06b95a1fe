/*
 * Turns stored data back into text: decode reads hex pairs into bytes against a digit key rebuilt
 * on each call, decodeChars XORs each short in array[offset..offset+count) with key into a char,
 * and getKey XORs a constant with a StringHidingRuntime lookup.
 */
package com.tr.pridatec.sdk.commons.widget;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringXorDecoderB {
    public static boolean flag;
    public static String decode(String input) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hexDigits ends up as the fifteen characters 0 through e, and a pair's byte is index << 4
        // | index, so "7b" gives 7 * 16 + 11 = 123.
        for (int j = 0; j < 15; j++) {
            hexDigits = hexDigits + Integer.toHexString(j);
            keyDigits = keyDigits + ((int) (Math.random() * 10) ^ j);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(input.length() / 2);
        for (int j = 0; j < input.length(); j += 2)
            byteArrayOutputStream.write(hexDigits.indexOf(input.charAt(j)) << 4 | hexDigits.indexOf(input.charAt(j + 1)));
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        // indexes -1 and so throws as soon as any byte was decoded
        while (length > 0) {
            bytes[-1] ^= keyDigits.charAt(-1 % keyLength);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
    public static String decodeChars(short[] array, int offset, int count, int key) {
        char[] array1 = new char[count];
        for (int i = 0; i < count; i++) {
            // A count of 0 yields an empty string, and an offset + count past the array end
            // throws.
            array1[i] = (char) (array[offset+i] ^ key);
        }
        return new String(array1);
    }

    public static int getKey() {
        return 0xffe548a0 ^ StringHidingRuntime.lookup("\u06e3\u06e7\u06e5");
    }
}
