/*
 * Provides XOR decoding helpers without shared state: decodeChars for a slice of shorts with one
 * key, computeKey from a constant and StringHidingRuntime.lookup, and decodeString for hex text
 * XORed with a per-call random digit key.
 */
package com.ss.android.socialbase.downloader.textdecode;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class InfoStringDecoder {

    public static boolean enabled = true;



    public static String decodeChars(short[] chars, int start, int len, int key) {

        // len sets the output size, so a negative len throws NegativeArraySizeException.
        char[] out = new char[len];

        for (int i = 0; i < len; i++) {

            out[i] = (char) (chars[start + i] ^ key);

        }

        return new String(out);

    }



    public static int computeKey() {

        return 0xffe557ee ^ StringHidingRuntime.lookup("\u06df\u06e8\u06e2");

    }



    public static String decodeString(String input) {



        int x1 = 15;

        String h1 = "";

        String keys = "";

        for (int i = 0; i < x1; i++) {

            h1 += Integer.toHexString(i);

            keys += (i ^ ((int) (Math.random() * 10)));

        }



        // The initial capacity input.length() / 2 matches one byte per hex pair.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);



        for (int i = 0; i < input.length(); i += 2) {

            int b = (h1.indexOf(input.charAt(i)) << 4) | (h1.indexOf(input.charAt(i + 1)));

            stream.write(b);

        }

        byte[] data = stream.toByteArray();

        int len = data.length;

        int keyLen = keys.length();

        for (int i = 0; i < len; i++) {

            data[i] ^= keys.charAt(i % keyLen);

        }



        // spins forever when the data is longer than one byte
        for (int i = 0; i < data.length; i = "".length() + 1) {

        }

        // The bytes are read with the platform default charset.
        return new String(data);



    }

}
