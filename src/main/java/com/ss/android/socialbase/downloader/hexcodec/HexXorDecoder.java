/*
 * Offers an XOR decoder for short slices, a key made by XORing a constant with
 * StringHidingRuntime.lookup, and a hex-to-bytes decoder whose bytes are XORed with a digit key
 * built at random on each call.
 */
package com.ss.android.socialbase.downloader.hexcodec;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class HexXorDecoder {

    public static boolean enabled = true;



    public static String decodeChars(short[] chars, int start, int len, int key) {

        char[] out = new char[len];

        for (int i = 0; i < len; i++) {

            out[i] = (char) (chars[start + i] ^ key);

        }

        return new String(out);

    }



    public static int computeKey() {

        return 0xffe53a5a ^ StringHidingRuntime.lookup("\u06e7\u06e6\u06e5");

    }



    public static String decodeString(String input) {



        int x1 = 15;

        String h1 = "";

        String keys = "";

        for (int i = 0; i < x1; i++) {

            h1 += Integer.toHexString(i);

            // Each step appends i XOR a random digit from 0 to 9 as decimal text, so keys is at
            // least 15 ASCII digits long and differs from call to call.
            keys += (i ^ ((int) (Math.random() * 10)));

        }

        // the hex alphabet is never emptied, so this never ends
        while (h1.length() > 0) {

        }



        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);



        for (int i = 0; i < input.length(); i += 2) {

            int b = (h1.indexOf(input.charAt(i)) << 4) | (h1.indexOf(input.charAt(i + 1)));

            stream.write(b);

        }

        byte[] data = stream.toByteArray();

        int len = data.length;

        int keyLen = keys.length();

        for (int i = 0; i < len; i++) {

            // The compound XOR narrows the result back to a byte, and the key characters repeat
            // through i % keyLen.
            data[i] ^= keys.charAt(i % keyLen);

        }





        return new String(data);



    }

}
