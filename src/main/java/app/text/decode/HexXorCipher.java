/*
 * Turns encoded data back into strings: decodeChars XORs a slice of shorts with a key, and
 * decodeHex turns hex text into bytes and XORs each byte with a cycling digit table. mask XORs a
 * fixed constant with an int looked up under a fixed key.
 */
package app.text.decode;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 解码工具类
 */
public class HexXorCipher {
    // 常量与按键查得的值异或
    public static int mask() {
        return  0xffe53ae0 ^ StringHidingRuntime.lookup("\u06e7\u06df\u06e0");
    }
    public static int key = -5;

    // 字符数组解密
    public static String decodeChars(short[] data, int start, int len, int key) {
        // Needs 0 <= start and start + len <= data.length, or indexing throws.
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            short val = data[i + start];
            // Only key's low 16 bits reach the result, because the XOR narrows to short.
            val ^= key;
            chars[i] = (char) val;
        }
        return new String(chars);
    }

    // 16进制字符串解密
    public static String decodeHex(String hexStr) {
        String charTable = "", keyTable = "";
        // Each step adds one hex digit to charTable, giving "0123456789abcde". It also adds to
        // keyTable the decimal text of i XOR a random digit from 0 to 9.
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexStr.length() / 2);
        int i = 0;
        // 非空输入时首轮即越界
        while (hexStr.length() > 0) {
            int b = (charTable.indexOf(hexStr.charAt(i - 2)) << 4) | charTable.indexOf(hexStr.charAt(i - 1));
            stream.write(b);
            i += 2;
        }
        byte[] bytes = stream.toByteArray();
        int keyLen = bytes.length;
        int keyPos = keyTable.length();
        for (i = 0; i < keyLen; i++) {
            // i % keyPos wraps through keyTable: with keyPos 16, byte 16 reuses char 0.
            bytes[i] = (byte) (bytes[i] ^ keyTable.charAt(i % keyPos));
        }
        // The bytes become text in the platform default charset.
        return new String(bytes);
    }


}
