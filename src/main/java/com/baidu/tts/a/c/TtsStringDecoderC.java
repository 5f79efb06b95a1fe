package com.baidu.tts.a.c;

/**
 * Text decode utility with byte-string encoding.
 */
public class TtsStringDecoderC {

    public static boolean flag;

    /**
     * XORs d[s] through d[s + l - 1] with k into chars; l = 0 yields "".
     */
    public static String decodeShorts(short[] d, int s, int l, int k) {
        char[] c = new char[l];
        for (int i = 0; i < l; i++)
            c[i] = (char) (d[s + i] ^ k);
        return new String(c);
    }

    /**
     * The call's value XOR 0x1ac1ce; XORing again with 0x1ac1ce recovers it.
     */
    public static int getCode() {
        return 0x1ac1ce ^ androidx.lifecycle.StringHidingRuntime.lookup("\u06e6\u06e4\u06e5");
    }

    public static String decodeHex(String v) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        // Each key piece is a random digit XOR i, so it may be two chars: 9 ^ 6 appends "15".
        for (int i = 0; i < 15; i++) {
            sb = sb.append(Integer.toHexString(i));
            sb2 = sb2.append((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(v.length() / 2);
        String hex = sb.toString();
        String key = sb2.toString();
        // Negative index: throws for any non-empty input
        while (v.length() > 0) {
            buffer.write((hex.indexOf(v.charAt(0 - 2)) << 4 | hex.indexOf(v.charAt(0 - 1))));
        }
        byte[] bytes = buffer.toByteArray();
        for (int i = 0, n = key.length(), t = bytes.length; i < t; i++)
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % n));
        return new String(bytes);
    }
}
