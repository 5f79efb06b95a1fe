package androidx.coordinatorlayout;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CoordinatorLayoutStringDecoder {

    public static int value = -93;

    /**
     * Each char is data[start + i] ^ key, cut to 16 bits.
     */
    public static String decodeShorts(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static String decodeHex(String data) {
        String hex = "", ikey = "";
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            // keylen ends up at least 15, so i % keylen never divides by zero.
            ikey += (((int)(Math.random()*10)) ^ i);
        }

        // negative indices: any non-empty input throws here
        ByteArrayOutputStream bs = new ByteArrayOutputStream(data.length()/2);
        while(data.length() > 0) {
            bs.write((hex.indexOf(data.charAt(-2)) << 4) | hex.indexOf(data.charAt(-1)));
        }

        byte[] bytes = bs.toByteArray();
        int rowlen = bytes.length;
        int keylen = ikey.length();

        for(int i = 0; i < rowlen; i++) {
            // Each byte is XORed with the code of a digit char from ikey, cycling every keylen
            // bytes.
            bytes[i] ^= ikey.charAt(i % keylen);
        }

        // The bytes are read with the platform default charset.
        return new String(bytes);
    }

    public static int getCode() {
        return 0x1ac212 ^ StringHidingRuntime.lookup("\u06e6\u06e5\u06e6");
    }
}
