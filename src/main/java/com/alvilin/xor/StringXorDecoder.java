/*
 * Converts encoded data back into strings. decodeShorts XORs a slice of a short array with one
 * key, getMagic XORs a lookup result with a fixed constant, and decodeString parses lowercase hex
 * pairs into bytes before an XOR pass with a generated digit key. Only the static initialized flag
 * is shared state, and the shown code never reads it.
 */
package com.alvilin.xor;

/**
 * String decoder with XOR-based hex decoding and a random key.
 */
public class StringXorDecoder {

    public static boolean initialized = false;

    /**
     * Takes l values from index s, so s + l must not exceed d.length. Each value is XORed with k
     * and narrowed to a char.
     */
    public static String decodeShorts(short[] d, int s, int l, int k) {
        char[] c = new char[l];
        for (int i = 0; i < l; i++)
            c[i] = (char) (d[s + i] ^ k);
        return new String(c);
    }

    public static int getMagic() {
        return androidx.lifecycle.StringHidingRuntime.lookup("\u06e4\u06e4\u06e8") ^ 0x1aba24;
    }

    public static String decodeString(String v) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        // The hex alphabet covers 0 through e, so 'f' and uppercase letters map to -1.
        for (int i = 0; i < 15; i++) {
            sb = sb.append(Integer.toHexString(i));
            sb2 = sb2.append((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(v.length() / 2);
        String hex = sb.toString();
        String key = sb2.toString();
        // Each pair gives high << 4 | low, so "1a" becomes 26. The input length must be even.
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
