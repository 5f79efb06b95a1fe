/*
 * Holds static XOR-based decoders: decodeChars applies one int key to a slice of shorts,
 * computeKey mixes a constant with StringHidingRuntime.lookup, and decodeString reads hex pairs
 * into bytes before XORing them with random digits.
 */
package com.ss.android.socialbase.downloader.keydecode;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

public class RandomKeyDecoder {

  public static boolean enabled = true;

  /**
   * Each short is XORed with key and cut to its low 16 bits; a start + len past chars.length
   * throws ArrayIndexOutOfBoundsException.
   */
  public static String decodeChars(short[] chars, int start, int len, int key) {
    char[] out = new char[len];
    for (int i = 0; i < len; i++) {
      out[i] = (char) (chars[start + i] ^ key);
    }
    return new String(out);
  }

  public static int computeKey() {
    return 0x1abac2 ^ StringHidingRuntime.lookup("\u06e4\u06e7\u06e4");
  }

  public static String decodeString(String input) {
    int x1 = 15;
    String h1 = "";
    String keys = "";
    for (int i = 0; i < x1; i++) {
      h1 += Integer.toHexString(i);
      keys += (i ^ ((int) (Math.random() * 10)));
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
      data[i] ^= keys.charAt(i % keyLen);
    }

    // spins forever when the data is longer than one byte
    for (int i = 0; i < data.length; i = "".length() + 1) {
    }
    // The bytes become text through the platform default charset.
    return new String(data);
  }
}
