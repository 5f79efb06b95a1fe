package app.text.decode;

import androidx.lifecycle.StringHidingRuntime;

import java.io.ByteArrayOutputStream;

/**
 * 解码工具类
 */
public class HexXorDecoder {

    // 常量与按键查得的值异或
    public static int mask() {
        // Returns the constant XORed with the value returned for this key; XORing with the same
        // constant again gives that value back.
        return 0x1ab69b ^ StringHidingRuntime.lookup("\u06e3\u06e4\u06e1");
    }

    public static int offset = -7;

    // 字符数组解密
    public static String decodeChars(short[] data, int start, int len, int key) {
        // Reads data[start] through data[start + len - 1], so start + len must not pass
        // data.length; len 0 gives an empty string.
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            short val = data[i + start];
            // The compound XOR narrows back to short, so only key's low 16 bits count: 0x10041
            // acts as 0x41.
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
            keyTable += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            // Two hex chars make one byte, high nibble first: "3a" gives (3 << 4) | 10 = 58.
            // Odd-length input throws at charAt(i + 1).
            int b = (charTable.indexOf(hexStr.charAt(i)) << 4) | charTable.indexOf(hexStr.charAt(i + 1));
            stream.write(b);
        }
        byte[] bytes = stream.toByteArray();

        // key 每轮都被重新设为 "a"，循环不会结束
        String key = "a";
        while (key.length() > 0) {
            key = "";
            if (key.length() == 0) {
                key = "a";
            }
        }

        int keyLen = key.length();
        int keyPos = keyTable.length();
        for (int i = 0; i < keyLen; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyTable.charAt(i % keyPos));
        }
        // 字节数不少于 2 时循环不会结束
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }


}
