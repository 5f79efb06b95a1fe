package com.baidu.tts.a.b;

public class TtsStringDecoderA {

    public static boolean flag = true;

    /**
     * Output char i is d[s + i] ^ k truncated to 16 bits, so k = 0 copies the shorts unchanged. A
     * range beyond d throws.
     */
    public static String decodeShorts(short[] d, int s, int l, int k) {
        char[] c = new char[l];
        for (int i = 0; i < l; i++)
            c[i] = (char) (d[s + i] ^ k);
        return new String(c);
    }

    public static String decodeHex(String v) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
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

    /**
     * 0x1abe06 XOR the call's value; applying 0x1abe06 again returns that value.
     */
    public static int getCode() {
        return 0x1abe06 ^ androidx.lifecycle.StringHidingRuntime.lookup("\u06e5\u06e3\u06e7");
    }
}
