/*
 * Holds XOR helpers: decode builds a hex alphabet and a random digit key on each call, then XORs
 * the bytes with the key characters in turn; decodeChars XORs a slice of shorts with a key; getKey
 * combines a constant with a runtime lookup.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class StringXorDecoderC {
    public static String decode(String input) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        for (int j = 0; j < 15; j++) {
            hexDigits = hexDigits + Integer.toHexString(j);
            keyDigits = keyDigits + ((int) (Math.random() * 10) ^ j);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(input.length() / 2);
        // reads index -2 and so throws for any non-empty input
        while (input.length() > 0) {
            byteArrayOutputStream.write(hexDigits.indexOf(input.charAt(-2)) << 4 | hexDigits.indexOf(input.charAt(-1)));
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        // Key characters repeat in a cycle, so with a 17-character key, byte 20 uses
        // keyDigits.charAt(3).
        for (; index < length; index++) {
            bytes[index] ^= keyDigits.charAt(index % keyLength);
        }
        return new String(bytes);
    }
    public static int key = 91;

    public static int getKey() {
        return 0xffe536db ^ StringHidingRuntime.lookup("\u06e8\u06e1\u06e6");
    }

    /**
     * The key parameter shadows the static key field, and each char is array[offset + i] ^ key, so
     * 0x41 ^ 91 = 0x1A.
     */
    public static String decodeChars(short[] array, int offset, int count, int key) {
        char[] array1 = new char[count];
        for (int i = 0; i < count; i++) {
            array1[i] = (char) (array[offset+i] ^ key);
        }
        return new String(array1);
    }
}
