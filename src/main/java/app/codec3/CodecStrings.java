/*
 * Rebuilds strings from encoded data. decodeChars XORs part of a short array with a key, and
 * decodeText reads hex digit pairs into bytes and XORs them against digits drawn at random.
 * codecKey derives an int from StringHidingRuntime.lookup.
 */
package app.codec3;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class CodecStrings {
	public static boolean enabled = false;

	public static String decodeChars(short[] data, int offset, int count, int key) {
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) {
			chars[i] = (char) ((data[i + offset] ^ key) & 65535);
		}
		return new String(chars);
	}

	public static int codecKey() {
		return 0xffe558ef ^ StringHidingRuntime.lookup("\u06df\u06e0\u06e7");
	}

	public static String decodeText(String str) {
		StringBuffer hexDigits = new StringBuffer();
		StringBuffer keyDigits = new StringBuffer();
		for (int i = 0; i < 15; i++) {
			hexDigits.append(Integer.toHexString(i));
			// Each entry is the decimal text of i XOR a value from 0 to 9, so some entries take
			// two digits, such as 14.
			keyDigits.append(((int) (Math.random() * 10.0d)) ^ i);
		}
		while (hexDigits.length() > 0) {
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
		for (int i = 0; i < str.length(); i += 2) {
			byteArrayOutputStream.write((hexDigits.toString().indexOf(str.charAt(i)) << 4) | hexDigits.toString().indexOf(str.charAt(i + 1)));
		}
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		int length = byteArray.length;
		char[] keyChars = keyDigits.toString().toCharArray();
		int keyLength = keyChars.length;
		// Key chars repeat every keyLength bytes and are ASCII digits, so byte 0x41 XOR '3' (0x33)
		// gives 0x72.
		for (int i = 0; i < length; i++) {
			byteArray[i] = (byte) (byteArray[i] ^ keyChars[i % keyLength]);
		}
		return new String(byteArray);
	}
}
