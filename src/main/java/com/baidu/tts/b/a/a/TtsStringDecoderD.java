package com.baidu.tts.b.a.a;

public class TtsStringDecoderD {

    public static int value = 78;

    /**
     * Char i is d[s + i] ^ k, for example 0x44 ^ 5 = 0x41, 'A'. Throws if s + l exceeds the length
     * of d.
     */
    public static String decodeShorts(short[] d, int s, int l, int k) {
        char[] c = new char[l];
        for (int i = 0; i < l; i++)
            c[i] = (char) (d[s + i] ^ k);
        return new String(c);
    }

    /**
     * The call's value XOR 0x1aba4b; the same XOR reverses it.
     */
    public static int getCode() {
        return 0x1aba4b ^ androidx.lifecycle.StringHidingRuntime.lookup("\u06e4\u06e3\u06e2");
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
        // Digits are looked up case-sensitively in "0123456789abcde", and each pair gives one
        // byte.
        for (int i = 0; i < v.length(); i += 2) {
            buffer.write((hex.indexOf(v.charAt(i)) << 4 | hex.indexOf(v.charAt(i + 1))));
        }
        byte[] bytes = buffer.toByteArray();
        // Index -1: throws for any non-empty input
        for (int i = bytes.length, n = key.length(); i > 0; )
            bytes[-1] = (byte) (bytes[-1] ^ key.charAt(-1 % n));
        for (int i = 0; i < bytes.length; i = "".length() + 1) { }
        return new String(bytes);
    }
}
