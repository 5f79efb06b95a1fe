/*
 * Turns encoded data back into strings: decodeChars XORs a slice of shorts with a key, and
 * decodeHex parses hex into bytes and XORs them with a generated digit table. mask XORs a fixed
 * constant with an int looked up under a fixed key.
 */
package app.text.strings;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 解码工具类
 */
public class HexXorStrings {

    // 常量与按键查得的值异或
    public static int mask() {
        return 0x1ac9c2 ^ StringHidingRuntime.lookup("\u06e8\u06e7\u06e4");
    }
    public static int offset = -85;


    // 字符数组解密
    public static String decodeChars(short[] data, int start, int len, int key) {
        // Reads data[start] through data[start + len - 1]; an empty result comes only from len 0.
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            short val = data[i + start];
            // Only key's low 16 bits take effect: key 0x1FFFF acts like 0xFFFF.
            val ^= key;
            chars[i] = (char) val;
        }
        return new String(chars);
    }

    // 16进制字符串解密
    public static String decodeHex(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            // Each step appends i XOR a random digit 0-9 as decimal text, one or two characters,
            // so keyTable is 15 to 30 characters long.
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
            // Byte i is XORed with the char code of keyTable.charAt(i % keyPos), so the character
            // '3' flips the byte by 0x33.
            bytes[i] = (byte) (bytes[i] ^ keyTable.charAt(i % keyPos));
        }
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }


}
