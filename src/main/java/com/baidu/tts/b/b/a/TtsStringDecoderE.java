package com.baidu.tts.b.b.a;

/**
 * String decoding utility.
 */
public class TtsStringDecoderE {

    public static boolean flag = true;

    /**
     * Char i is d[s + i] XOR k, kept to 16 bits; l of 0 returns an empty string.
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
        for (int i = 0; i < v.length(); i += 2) {
            buffer.write((hex.indexOf(v.charAt(i)) << 4 | hex.indexOf(v.charAt(i + 1))));
        }
        byte[] bytes = buffer.toByteArray();
        // Byte i is XORed with key char i % n, so the key repeats every n bytes, and n can vary
        // from call to call.
        for (int i = 0, n = key.length(), t = bytes.length; i < t; i++)
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % n));
        // Never ends once there are two or more bytes
        for (int i = 0; i < bytes.length; i = "".length() + 1) { }
        return new String(bytes);
    }

    /**
     * The call's value XOR the int 0xffe541b9; XORing again undoes it.
     */
    public static int getCode() {
        return 0xffe541b9 ^ androidx.lifecycle.StringHidingRuntime.lookup("\u06e5\u06e6\u06e2");
    }
}
