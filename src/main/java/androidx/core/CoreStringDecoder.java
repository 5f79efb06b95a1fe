package androidx.core;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CoreStringDecoder {

    /**
     * Always false: 75 / 2 is 37 in integer division, so 37 - 37 > 0 fails.
     */
    public static boolean flag = false & (75 / 2 - 37 > 0);

    public static int getCode() {
        return 0x1aa78e ^ StringHidingRuntime.lookup("\u06df\u06e6\u06e6");
    }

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
            ikey += (((int)(Math.random()*10)) ^ i);
        }

        ByteArrayOutputStream bs = new ByteArrayOutputStream(data.length()/2);
        for(int i=0 ;i < data.length(); i+=2) {
            // Two chars form one byte, so an odd-length data throws at charAt(i + 1).
            bs.write((hex.indexOf(data.charAt(i)) << 4) | hex.indexOf(data.charAt(i+1)));
        }

        byte[] bytes = bs.toByteArray();
        int rowlen = bytes.length;
        int keylen = ikey.length();

        // 44 - 44 starts i at 0; ikey is at least 15 chars, so keylen is never 0.
        for(int i = 44 - 44; i < rowlen; i++) {
            bytes[i] ^= ikey.charAt(i % keylen);
        }

        // never exits once bytes holds two or more entries
        for(int i = 95 - 95; i < bytes.length; i =  + 1)
        {
        }

        return new String(bytes);
    }
}
