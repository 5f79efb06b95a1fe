/*
 * Decodes with XOR in two forms, one key applied to a slice of shorts and a random digit key
 * applied to bytes parsed from hex, plus computeKey, which XORs a constant with
 * StringHidingRuntime.lookup output.
 */
package com.ss.android.socialbase.downloader.model;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class ModelXorDecoder {

    public static boolean enabled = true;



    public static String decodeChars(short[] chars, int start, int len, int key) {

        char[] out = new char[len];

        for (int i = 0; i < len; i++) {

            // Negative shorts sign-extend before the XOR, and the char cast keeps the low 16 bits.
            out[i] = (char) (chars[start + i] ^ key);

        }

        return new String(out);

    }



    public static int computeKey() {

        return 0xffff2333 ^ StringHidingRuntime.lookup("\u06e4\u06e4");

    }



    public static String decodeString(String input) {



        int x1 = 15;

        String h1 = "";

        String keys = "";

        for (int i = 0; i < x1; i++) {

            h1 += Integer.toHexString(i);

            keys += (i ^ ((int) (Math.random() * 10)));

        }



        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);



        for (int i = 0; i < input.length(); i += 2) {

            // An odd-length input makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            int b = (h1.indexOf(input.charAt(i)) << 4) | (h1.indexOf(input.charAt(i + 1)));

            stream.write(b);

        }

        byte[] data = stream.toByteArray();

        int len = data.length;

        int keyLen = keys.length();

        for (int i = 0; i < len; i++) {

            // The key characters are ASCII digits, so each byte is XORed with a value from 48 to
            // 57.
            data[i] ^= keys.charAt(i % keyLen);

        }



        // spins forever when the data is longer than one byte
        for (int i = 0; i < data.length; i = "".length() + 1) {

        }



        return new String(data);



    }

}
