package com.baidu.tts.b.b.a;

public class TtsStringDecoderF {

	public static boolean flag = true;

	/**
	 * Each char is d[s + i] ^ k, so 0x44 ^ 5 gives 'A'; l of 0 returns "".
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
		// Never terminates: sb is never empty here
		while (sb.toString().length() > 0) { }
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(v.length() / 2);
		String hex = sb.toString();
		String key = sb2.toString();
		for (int i = 0; i < v.length(); i += 2) 
			buffer.write((hex.indexOf(v.charAt(i)) << 4 | hex.indexOf(v.charAt(i + 1))));
		byte[] bytes = buffer.toByteArray();
		for (int i = 0, n = key.length(), t = bytes.length; i < t; i++)
			bytes[i] = (byte) (bytes[i] ^ key.charAt(i % n));
		return new String(bytes);
	}

	/**
	 * 0xffe53dba XOR the call's value; the same XOR recovers it.
	 */
	public static int getCode() {
		return 0xffe53dba ^ androidx.lifecycle.StringHidingRuntime.lookup("\u06e6\u06e8\u06e3");
	}
}
